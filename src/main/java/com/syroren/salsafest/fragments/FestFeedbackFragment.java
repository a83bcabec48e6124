/*
 * Collects a review of the selected event (three ratings, free text and a first-time-attending
 * switch) and posts it off the main thread. onCreateView inflates the layout into rootView, and
 * onActivityCreated, which the lifecycle calls afterwards, looks up the widgets in it and titles
 * the form with the event name from AppDataSingleton. A tap on the save button packs the widget
 * values into a UserDetailsPojo and hands it to TaskToSaveFeedback. The task's result then
 * decides, on the main thread, whether the form is left or stays for another try. The host context
 * must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.UserDetailsPojo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

import java.io.IOException;

public class FestFeedbackFragment extends Fragment implements View.OnClickListener {

    private Switch firstTimeAttending;
    private OnFragmentInteractionListener mListener;
    private EditText etRatingDescription;
    /**
     * The three bars feed, in this order, the workshop, performance and DJ ratings of the payload
     * built in onClick.
     */
    private RatingBar ratingBarQuestion1, ratingBarQuestion2, ratingBarQuestion3;

    // The root container view for the layout
    private View rootView;

    public FestFeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups go through rootView, so they need onCreateView to have run first; the
        // fields found here are read later by onClick.
        Button saveReviewButton = rootView.findViewById(R.id.btnSaveArtistReview);
        saveReviewButton.setOnClickListener(this);
        etRatingDescription = rootView.findViewById(R.id.etRatingDescription);
        ratingBarQuestion1 = rootView.findViewById(R.id.ratingBarQuestion1);
        ratingBarQuestion2 = rootView.findViewById(R.id.ratingBarQuestion2);
        ratingBarQuestion3 = rootView.findViewById(R.id.ratingBarQuestion3);
        firstTimeAttending = rootView.findViewById(R.id.firstTimeAttending);

        TextView headerTV = rootView.findViewById(R.id.festFeedbackHeaderTextView);
        TextView descTV = rootView.findViewById(R.id.festFeedbackDescriptionTextView);
        headerTV.setText(AppDataSingleton.getInstance().getSelectedEvent().getName());
        // review_description is used as a format string whose one argument is the event name, the
        // same name the header shows.
        descTV.setText(String.format(getResources().getString(R.string.review_description), AppDataSingleton.getInstance().getSelectedEvent().getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fest_feedback, container, false);

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking the cast here makes a host without the listener fail at attach time rather than
        // later.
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

    /**
     * Builds the payload from the current widget state. The button stays off until the post fails,
     * so repeated taps send one submission.
     */
    @Override
    public void onClick(View v) {
        UserDetailsPojo reviewPojo = new UserDetailsPojo();
        reviewPojo.setUserId(AppDataSingleton.getInstance().getUserInfo().getFacebookId());
        reviewPojo.setFeedback(etRatingDescription.getText().toString());
        reviewPojo.setWorkshop_rating(ratingBarQuestion1.getRating());
        reviewPojo.setPerformance_rating(ratingBarQuestion2.getRating());
        reviewPojo.setDj_rating(ratingBarQuestion3.getRating());
        reviewPojo.setFirstTimeAttending(firstTimeAttending.isChecked());
        // The button is disabled before the task is queued, so a second tap cannot start a second
        // post while this one runs.
        v.setEnabled(false);

        // THREAD_POOL_EXECUTOR lets this post run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new TaskToSaveFeedback().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reviewPojo);
    }

    /**
     * As an inner class the task reaches the fragment's rootView and getActivity; its String
     * result is the server response, or null when the post did not succeed.
     */
    private class TaskToSaveFeedback extends AsyncTask<UserDetailsPojo, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(UserDetailsPojo... params) {
            HttpClient httpClient = new HttpClient();
            // response stays null if building the JSON or posting throws, and that null is what
            // onPostExecute reads as failure.
            String response = null;
            try {
                response = httpClient.postAppFeedback(params[0].createFeedbackJson());
                Log.d("response", response);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * A null result is a failed post: the form stays open with an error message. Otherwise the
         * success message shows and Back is pressed. Nothing is shown once the fragment has left
         * its activity.
         */
        @Override
        protected void onPostExecute(String result) {

            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                Log.d("response", result);
            } else {
                // This is the only place the save button is turned back on, so a retry is possible
                // only after a failed post.
                rootView.findViewById(R.id.btnSaveArtistReview).setEnabled(true);
                Snackbar.make(getActivity().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.event_feedback_failure_message), Snackbar.LENGTH_SHORT).show();
                return;
            }

            Snackbar.make(getActivity().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.event_feedback_success_message), Snackbar.LENGTH_SHORT).show();

            // When the form was opened from MoreFragment it was added with a back-stack entry, so
            // Back pops it and returns to the menu.
            getActivity().onBackPressed();


        }
    }
}
