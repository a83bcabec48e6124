/*
 * Reacts to a refreshed Firebase Instance ID token by storing it in the shared AppDataSingleton
 * and, when a device id is already known there, posting the token with the user's notification
 * choice to the server. The post runs in an AsyncTask that turns each failure into an error code
 * string, and onPostExecute only logs the outcome.
 */
package com.syroren.salsafest.cloudMessaging;

import android.os.AsyncTask;
import android.util.Log;

import com.syroren.salsafest.dataObjects.UserDetailsPojo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IAppConstants;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class TokenService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("notification", refreshedToken);
        // The token is stored before the device id check, so it is kept even when nothing is sent.
        AppDataSingleton.getInstance().setFcmToken(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // With no device id set, the token is not sent and stays only in AppDataSingleton.
        if (AppDataSingleton.getInstance().getDeviceId() != null) {
            UserDetailsPojo userDetailsPojo = new UserDetailsPojo();
            // The FCM token goes into device_id and the singleton's device id into userId, which
            // createNotificationOptionJson sends under the key fb_id.
            userDetailsPojo.setDevice_id(token);
            userDetailsPojo.setUserId(AppDataSingleton.getInstance().getDeviceId());
            userDetailsPojo.setNotification(AppDataSingleton.getInstance().isNotificationEnabled());
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new TaskToSaveNotificationSelection().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    userDetailsPojo);
        }
    }

    private class TaskToSaveNotificationSelection extends AsyncTask<UserDetailsPojo, Void, String> {

        @Override
        protected String doInBackground(UserDetailsPojo... userDetailsPojos) {
            HttpClient httpClient = new HttpClient();
            try {
                String response = httpClient.postUserNotificationChoice(userDetailsPojos[0].createNotificationOptionJson());
                Log.d("response", response);
                return response;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                return IAppConstants.ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION;
            } catch (IOException e) {
                e.printStackTrace();
                return IAppConstants.ERROR_CODE_IO_EXCEPTION;
            } catch (Exception e) {
                e.printStackTrace();
                return IAppConstants.ERROR_CODE_GENERAL_EXCEPTION;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // A timeout code matches neither check, so it is logged in the else branch like a
            // server response.
            if (IAppConstants.ERROR_CODE_GENERAL_EXCEPTION.equals(s) ||
                    IAppConstants.ERROR_CODE_IO_EXCEPTION.equals(s)) {

            } else {
                Log.d("response", s);
            }
        }
    }


}
