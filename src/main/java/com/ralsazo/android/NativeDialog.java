/*
 * Shows a native alert dialog with yes, no and alternate buttons and reports the user's choice as
 * a string code from 0 to 3. The code goes through Extension.SendMessage to the game object and
 * method set by SetCallbackNames. Show may be called from any thread, since it posts the dialog
 * build to the activity's UI thread.
 */
package com.ralsazo.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class NativeDialog {

    public static String CallbackGameObjectName = "";
    public static String CallbackMethodName = "";

    public static final String YesCallbackValue = "0";
    public static final String NoCallbackValue = "1";
    public static final String AltCallbackValue = "2";
    public static final String CancelCallbackValue = "3";

    public static void SetCallbackNames(String GameObjectName, String MethodName) {
        CallbackGameObjectName = GameObjectName;
        CallbackMethodName = MethodName;
    }

    public static void Show(final String Title, final String Message, final String YesText, final String NoText, final String AltText) {
        // AlertDialog must be built and shown on the UI thread, so the work is posted there with
        // runOnUiThread.
        Extension.GetUnityActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(Extension.GetUnityActivity()).create();
                alertDialog.setTitle(Title);
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, YesText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback names are read when the button is clicked, not when Show is
                        // called, so a later SetCallbackNames call redirects dialogs that are
                        // still open.
                        Extension.SendMessage(CallbackGameObjectName, CallbackMethodName, YesCallbackValue);
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, AltText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Extension.SendMessage(CallbackGameObjectName, CallbackMethodName, AltCallbackValue);
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, NoText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Extension.SendMessage(CallbackGameObjectName, CallbackMethodName, NoCallbackValue);
                        dialog.dismiss();
                    }
                });
                // Cancelling the dialog, for example with the back key, sends 3. The dismiss()
                // after a button press does not invoke this listener, so each closing sends one
                // code.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        Extension.SendMessage(CallbackGameObjectName, CallbackMethodName, CancelCallbackValue);
                    }
                });
                alertDialog.show();

            }
        });
    }

}
