/*
 * Lets the user rate an artist, a workshop or a performance and send the rating with a comment.
 * The event data and a kind number (1, 2 or 3) arrive through the arguments. onActivityCreated
 * fills the header, label and buttons according to the kind. Save builds a FeedbackPojo and posts
 * it on a background AsyncTask to the endpoint matching the kind. The fragment implements
 * ISuccess, so a successful post ends with it removing itself, while a failed post leaves it open.
 * Cancel removes it without sending.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.BaseEventInfo;
import com.syroren.salsafest.dataObjects.FeedbackPojo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IAppConstants;
import com.syroren.salsafest.utilities.ISuccess;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class EventsFeedbackFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ISuccess{

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName();

    // 1 = artist, 2 = workshop, 3 = performance
    private int feedbackIdentifier = 1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate and dereferenced in onCreate, onActivityCreated, onClick
     * and onCheckedChanged. The arguments must therefore carry a BaseEventInfo, as newInstance
     * provides.
     */
    private BaseEventInfo eventInfo;

    private OnFragmentInteractionListener mListener;

    //vars for xml views
    private ImageView ivArtistImage;
    private TextView tvArtistName;
    private TextView tvStyleRoomTime;
    private RatingBar ratingBar;
    private EditText etRatingDescription;
    private Button btnSaveArtistReview;
    private Button btnCancelArtistReview;
    private LinearLayout llEventReviewPanel;
    private ProgressBar progressBarEventFeedback;


    /**
     * Assigned in onCreateView; all view lookups in onActivityCreated go through it.
     */
    View rootView;

    public EventsFeedbackFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment EventsFeedbackFragment.
     */
    public static EventsFeedbackFragment newInstance(BaseEventInfo param1, int identifier) {
        // putSerializable accepts only Serializable values, so BaseEventInfo must implement
        // Serializable to travel in the Bundle.
        EventsFeedbackFragment fragment = new EventsFeedbackFragment();
        // Also kept in the arguments Bundle, so a fragment the system recreates reads it back.
        fragment.feedbackIdentifier = identifier;
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, identifier);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventInfo = (BaseEventInfo) getArguments().getSerializable(ARG_PARAM1);
            // When the key is missing, the default of 1 treats the feedback as artist feedback.
            feedbackIdentifier = getArguments().getInt(ARG_PARAM2, 1);
            Log.d(TAG,eventInfo.getEventArtistName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_artist_feedback, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //find all values from xml view and update it
        ivArtistImage = rootView.findViewById(R.id.ivArtistImage);
        // getIdentifier looks up a drawable by the event's image name in this app's package. It
        // returns 0 when no such resource exists, which selects the not_found image.
        int imageResource = getResources().getIdentifier(eventInfo.getEventImageName(), "drawable",  getActivity().getPackageName());
        if(imageResource == 0)
            ivArtistImage.setImageResource(R.drawable.not_found);
        else
            ivArtistImage.setImageResource(imageResource);

        tvArtistName = rootView.findViewById(R.id.tvArtistName);
        tvArtistName.setText(eventInfo.getEventArtistName());

        tvStyleRoomTime = rootView.findViewById(R.id.tvStyleRoomTime);

        // For kind 1 the line shows only the style. Any other kind gives, for example, "Salsa |
        // Room A | 10:00", that is style, room and time joined by " | ". Kind 3 builds the same
        // text, but its view is hidden further down.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(eventInfo.getEventStyle());
        if(feedbackIdentifier != 1){
            stringBuilder.append(" | ");
            stringBuilder.append(eventInfo.getEventRoom());
            stringBuilder.append(" | ");
            stringBuilder.append(eventInfo.getEventTime());
        }
        tvStyleRoomTime.setText(stringBuilder);

        // Kind 1 gets the artist wording, and every other kind the event wording.
        if(feedbackIdentifier == 1)
            ((TextView)rootView.findViewById(R.id.rateThisEventLabel)).setText(getResources().getString(R.string.review_rate_artist));
        else
            ((TextView)rootView.findViewById(R.id.rateThisEventLabel)).setText(getResources().getString(R.string.review_rate_event));

        ratingBar = rootView.findViewById(R.id.ratingBar);

        etRatingDescription = rootView.findViewById(R.id.etRatingDescription);
        btnSaveArtistReview = rootView.findViewById(R.id.btnSaveArtistReview);
        btnSaveArtistReview.setOnClickListener(this);
        btnCancelArtistReview = rootView.findViewById(R.id.btnCancelArtistReview);
        btnCancelArtistReview.setOnClickListener(this);

        llEventReviewPanel = rootView.findViewById(R.id.llEventReviewPanel);

        progressBarEventFeedback = rootView.findViewById(R.id.progressBarEventFeedback);
        // Hidden until a post starts; onPreExecute shows it and onPostExecute hides it again.
        progressBarEventFeedback.setVisibility(View.GONE);

        if(feedbackIdentifier == 3)
            tvStyleRoomTime.setVisibility(View.GONE);

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged - " + String.valueOf(isChecked) );
        // Writes to the activity's own private preferences. Checking stores true under the event
        // id and unchecking removes that key, and commit writes synchronously before the panel
        // moves. Checked slides the review panel to translation 0; unchecked moves it down by its
        // own height.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        if(isChecked){
            Log.d(TAG, "onCheckedChanged - Adding SP - " + eventInfo.getEventId());
            editor.putBoolean(eventInfo.getEventId(),true);
            editor.commit();
            llEventReviewPanel.animate().translationY(0);
        }else{
            Log.d(TAG, "onCheckedChanged - Removing SP - " + eventInfo.getEventId());
            editor.remove(eventInfo.getEventId());
            editor.commit();
            llEventReviewPanel.animate().translationY(llEventReviewPanel.getHeight());
        }
    }

    @Override
    public void onClick(View v) {

        // getActivity() is null once the fragment is detached, so removal is attempted only while
        // it is still attached.
        if(v.getId() == R.id.btnCancelArtistReview){
            if(getActivity() != null)
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        else if(v.getId() == R.id.btnSaveArtistReview){

          // The payload takes the name and style from the event, the user id from the singleton's
          // user info, the typed comment, and the RatingBar value as a float, such as 3.5 for
          // three and a half stars.
          FeedbackPojo feedbackPojo = new FeedbackPojo();
          feedbackPojo.setName(eventInfo.getEventArtistName());
          feedbackPojo.setStyle(eventInfo.getEventStyle());
          feedbackPojo.setUserID(AppDataSingleton.getInstance().getUserInfo().getFacebookId());
          feedbackPojo.setFeedback(etRatingDescription.getText().toString());
          feedbackPojo.setRating(ratingBar.getRating());
          // Off until the post fails, so repeated taps do not send the feedback twice.
          btnSaveArtistReview.setEnabled(false);

            // THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it behind other
            // AsyncTasks on the default serial executor. The fragment itself is passed as the
            // ISuccess to call back.
            new TaskToSaveFeedback(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,feedbackPojo);
        }
    }

    @Override
    public void onSuccess() {
        // Called by the task after a successful post; the null check skips removal when the
        // fragment has already left its activity.
        if(getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * A non-static inner class, so it reads feedbackIdentifier, the progress bar and the save
     * button of the enclosing fragment instance.
     */
    private class TaskToSaveFeedback extends AsyncTask<FeedbackPojo, Void, String> {

        ISuccess iSuccess;

        public TaskToSaveFeedback(ISuccess iSuccess){
            this.iSuccess = iSuccess;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the progress bar appears as
            // soon as Save is tapped.
            progressBarEventFeedback.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(FeedbackPojo... params) {
            HttpClient httpClient = new HttpClient();

            String response = "";
            try {
                // Only the first vararg is used; onClick always passes exactly one FeedbackPojo.
                String feedbackJson = params[0].createFeedbackJson();

                // The kind selects the endpoint: 1 posts to the DJ feedback endpoint, 2 to the
                // workshop one, and any other value, 3 included, to the performance one.
                if(feedbackIdentifier == 1) {
                    response = httpClient.postDjFeedback(feedbackJson);
                    Log.d("response", response);
                    return response;
                }else if(feedbackIdentifier == 2){
                    response = httpClient.postWorkshopFeedback(feedbackJson);
                    Log.d("response", response);
                    return response;
                }
                else{
                    response = httpClient.postPerformanceFeedback(feedbackJson);
                    Log.d("response", response);
                    return response;
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // SocketTimeoutException is a subclass of IOException, so it must be caught first
                // or the compiler rejects the later catch as unreachable.
                response = IAppConstants.ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION;
            } catch (IOException e) {
                e.printStackTrace();
                response = IAppConstants.ERROR_CODE_IO_EXCEPTION;
            } catch (Exception e){
                e.printStackTrace();
                response = IAppConstants.ERROR_CODE_GENERAL_EXCEPTION;
            }

            // Reached only after one of the catches, returning the error code it set.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // "-1#" (timeout), "-2#" and "-3#" count as failure; any server reply is success. On
            // failure the fragment stays open with an error message, so the user can send again.
            // Nothing is shown once the fragment has left its activity.
            if(getActivity() == null)
                return;
            // Any response other than the three error codes counts as success.
            if(!IAppConstants.ERROR_CODE_GENERAL_EXCEPTION.equals(response) &&
                    !IAppConstants.ERROR_CODE_IO_EXCEPTION.equals(response) && !IAppConstants.ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION.equals(response)){
                Log.d("response", response);
                progressBarEventFeedback.setVisibility(View.GONE);
                Snackbar.make(getActivity().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.
                                event_feedback_success_message),
                        Snackbar.LENGTH_SHORT).show();
                // The callback runs only on the success branch, so the fragment removes itself
                // just after the success message is queued.
                iSuccess.onSuccess();
            }
            else {
                progressBarEventFeedback.setVisibility(View.GONE);
                // Re-enabling Save here, and only here, allows a retry after failure.
                btnSaveArtistReview.setEnabled(true);
                Snackbar.make(getActivity().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.event_feedback_failure_message), Snackbar.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
