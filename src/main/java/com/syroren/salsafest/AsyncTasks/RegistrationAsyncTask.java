package com.syroren.salsafest.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.syroren.salsafest.dataObjects.UserDetailsPojo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IAppConstants;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Registers this device with the backend as TokenService does: the device id as the user id, the
 * FCM token as device_id, and the notification flag. Nothing is sent while no device id is known.
 */
public class RegistrationAsyncTask extends AsyncTask<Void, Void, String> {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected String doInBackground(Void... params) {
        AppDataSingleton appData = AppDataSingleton.getInstance();
        // Without a device id there is no user to register, so nothing is posted and onPostExecute
        // logs a null response.
        if (appData.getDeviceId() == null) {
            return null;
        }
        UserDetailsPojo userDetailsPojo = new UserDetailsPojo();
        userDetailsPojo.setDevice_id(appData.getFcmToken());
        userDetailsPojo.setUserId(appData.getDeviceId());
        userDetailsPojo.setNotification(appData.isNotificationEnabled());
        // SocketTimeoutException is an IOException, so it must be caught first to get its own
        // error code; a non-2xx answer arrives as a plain IOException.
        try {
            return new HttpClient().postUserNotificationChoice(userDetailsPojo.createNotificationOptionJson());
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
    protected void onPostExecute(String response) {
        Log.d(TAG, "Registration response: " + response);
    }
}
