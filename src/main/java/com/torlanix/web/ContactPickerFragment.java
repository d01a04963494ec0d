/*
 * Web page fragment that lets page script pick a phone number from the device contacts. After each
 * page load, the WebViewClient defines window.GET_PHONE, which forwards to the PhoneJsBridge
 * registered as Android. The bridge stores the callback name and starts the READ_CONTACTS
 * permission flow. A grant opens the contact picker with request code 100, and onActivityResult
 * reads the contact's numbers and passes one back through loadJsCallback. A denial opens app
 * settings with request code 101, whose result restarts the permission request. The same client
 * also routes messaging and mail URL schemes to external apps.
 */
package com.torlanix.web;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.R;
import com.torlanix.shopapp.PermissionRequester;
import com.torlanix.shopapp.SnackbarState;
import com.torlanix.navigation.AppRouter;

import io.reactivex.subjects.ReplaySubject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerFragment extends BaseWebFragment {

    /**
     * Set by each GET_PHONE call and read when the picked number is returned; a newer call
     * replaces the pending name.
     */
    private String callbackName;
    private Snackbar snackbar;
    /**
     * Kept as a field so the dialog's item listener can map the tapped index back to a number.
     */
    private String[] phoneNumbers;
    /**
     * Receives a SnackbarState each time the rationale snackbar is shown or dismissed; as a
     * ReplaySubject it replays every past state to later subscribers.
     */
    private ReplaySubject<SnackbarState> permissionSubject;
    private PermissionRequester permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both helpers are created before super.onCreate runs.
        this.permissionHelper = new PermissionRequester(new com.permissions.runtime.PermissionClient(getActivity()));
        this.permissionSubject = ReplaySubject.create();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Exposes PhoneJsBridge to page script as window.Android; the page-load script defines
        // window.GET_PHONE on top of it.
        getWebView().addJavascriptInterface(new PhoneJsBridge(), "Android");
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                // A cancelled pick or missing data reaches the break and sends nothing to the
                // page.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    List<String> phonesList = new ArrayList<>();
                    Uri contactData = data.getData();
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    // Only the first row is read: the contact's display name becomes the dialog
                    // title and its _ID keys the phone query.
                    c.moveToFirst();
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    // Selects every phone row whose CONTACT_ID equals the picked contact's id,
                    // passed as a bound selection argument.
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    if (phones != null) {
                        while (phones.moveToNext()) {
                            String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phonesList.add(phone);
                        }
                    }

                    // Example: two numbers show a list dialog titled with the name, one number is
                    // sent straight back, and zero numbers return without calling the page.
                    if (phonesList.size() > 1) {
                        phoneNumbers = phonesList.toArray(new String[phonesList.size()]);

                        new AlertDialog.Builder(this.getActivity()).setTitle(name)
                                .setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        loadJsCallback(callbackName, phoneNumbers[which]);
                                    }
                                })
                                .show();

                        return;
                    }

                    if (!phonesList.isEmpty()) {
                        loadJsCallback(callbackName, phonesList.get(0));
                    }
                    return;
                }
                break;
            }

            case 101: {
                // Returning from app settings runs the permission request again, so the check
                // repeats after the user leaves the settings screen.
                requestContactPermission();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the rationale snackbar, which is shown with indefinite length and so never times
        // out on its own.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        super.onDestroy();
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new ContactWebViewClient();
    }

    private void loadJsCallback(String callbackName, String phoneNumber) {
        // Strips spaces, hyphens, parentheses and dots, then quote() adds JSON string quoting.
        // With callback onPhone, "(01) 2345-6789" becomes javascript:onPhone("0123456789").
        phoneNumber = phoneNumber.replaceAll("[ \\-().]", "");
        String url = "javascript:" + callbackName + "(" + JSONObject.quote(phoneNumber) + ")";
        getWebView().loadUrl(url);
    }

    /**
     * A package counts as installed when PackageManager can look it up; NameNotFoundException
     * means it is absent.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void requestContactPermission() {
        permissionHelper.requestPermission(Manifest.permission.READ_CONTACTS, getActivity(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void showRationale(View.OnClickListener confirmListener) {
                        // The snackbar stays until it is dismissed, and its OK action runs the
                        // confirm listener supplied by the requester.
                        Snackbar snackbar = Snackbar.make(getView(), R.string.permission_snackbar_allow_read_contact, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(getString(R.string.ok), confirmListener);
                        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                                permissionSubject.onNext(new SnackbarState(transientBottomBar, false));
                            }

                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                permissionSubject.onNext(new SnackbarState(transientBottomBar, true));
                            }
                        });
                        // Stored so onDestroy can dismiss it.
                        ContactPickerFragment.this.snackbar = snackbar;
                        snackbar.show();
                    }

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 100 sends the picked contact to the first case of
                        // onActivityResult.
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onDenied() {
                        // Request code 101 makes the return from settings call
                        // requestContactPermission again.
                        AppRouter.openAppSettings(getActivity(), 101);
                    }
                });
    }

    private final class ContactWebViewClient extends BaseWebViewClient {
        /**
         * Runs on every finished load, because each navigation replaces the page's window object
         * and drops the earlier GET_PHONE definition.
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            // 在 onPageFinished 作 JavaScript Binding 的動作，Web client side 才能透過 GET_PHONE 來取得手機 Contacts UI
            webView.loadUrl("javascript:window.GET_PHONE = (String) => window.Android.GET_PHONE(String);");
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
            // These schemes are handed to an external app, and the method returns true so the
            // WebView does not try to load them itself.
            if (stringUrl.startsWith("sms:")
                    || stringUrl.startsWith("smsto:")
                    || stringUrl.startsWith("mms:")
                    || stringUrl.startsWith("mmsto:")
                    || stringUrl.startsWith("line:")
                    || stringUrl.startsWith("mailto:")
                    || stringUrl.startsWith("whatsapp:")) {
                // Only line: and whatsapp: need their app present. If it is missing, an alert is
                // shown and the URL is consumed without sending an intent.
                if (stringUrl.startsWith("line")) {
                    if (!isPackageInstalled("jp.naver.line.android")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.alertdialog_title)
                                .setMessage(R.string.alertdialog_message_not_install_line)
                                .setPositiveButton(R.string.alertdialog_confirm, null);
                        alertDialogBuilder.show();
                        return true;
                    }
                } else if (stringUrl.startsWith("whatsapp")) {
                    if (!isPackageInstalled("com.whatsapp")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.alertdialog_title)
                                .setMessage(R.string.alertdialog_message_not_install_whatsapp)
                                .setPositiveButton(R.string.alertdialog_confirm, null);
                        alertDialogBuilder.show();
                        return true;
                    }
                }

                // The other listed schemes go straight to ACTION_VIEW; startActivity throws if no
                // installed app handles the scheme.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl));
                getActivity().startActivity(i);
                return true;

            } else {
                // Ordinary links keep the base client's behaviour.
                return super.shouldOverrideUrlLoading(view, stringUrl);
            }
        }
    }

    final class PhoneJsBridge {

        @JavascriptInterface
        public final void GET_PHONE(String callbackFunctionName) {
            callbackName = callbackFunctionName;
            requestContactPermission();
        }
    }
}
