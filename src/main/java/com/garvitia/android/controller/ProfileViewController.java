/*
 * Builds and runs a profile screen where a signed-in user views and edits profile fields, changes
 * a password, and shows, copies or generates a referral code. init inflates an outer layout and
 * two sub-forms, picked by orientation and translation flags, and wires every click handler.
 * onPush then reads the stored token, fetches user data through AccountManager and fills the form
 * through initializeField. doUpdateProfile and doChangePassword validate input, call
 * AccountManager and report the result through AlertActivity when f_alert_activity is set,
 * otherwise through a navigation status popup. Referral generation goes through BoilerplateMain
 * and WebApi, and its result comes back through InterfaceCallbackSdkRC into referral_code_view.
 * mAccount, set by onPush, gates the password tab, and the referral view fields found in init are
 * reused by the later callbacks.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdkAPI;
import custom.InterfaceExit;
import custom.WebApi;

import java.util.Calendar;

import static custom.CfgIsdk.f_alert_activity;
import static custom.CfgIsdk.f_cn_translation;
import static custom.CfgIsdk.f_login_activity;
import static custom.CfgIsdk.f_russian_translation_ifun;
import static custom.CfgIsdk.f_something_wrong_fb_login_test;

public class ProfileViewController extends ViewController {
    /**
     * Used only as the tag of the height log in resize.
     */
    private final String TAG = "Indo.PVC";

    /**
     * Stays null until the user-data read in onPush succeeds; the password tab checks it for null
     * before reading the bound flag.
     */
    private Account mAccount;

    /**
     * Both sub-forms are added to profile_body, and the tab buttons keep exactly one of them
     * visible.
     */
    private LinearLayout mUpdateProfileLayout;
    private LinearLayout mUpdatePasswordLayout;

    /**
     * Only stores the activity through the base class; no views exist until init runs.
     */
    public ProfileViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        // Landscape or any non-portrait orientation keeps profile_layout and portrait switches to
        // profile_layoutp. The translation flags then override both, and because the Chinese check
        // runs last, the Chinese layout wins when both flags are set.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        int layIni = R.layout.profile_layout;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layIni = R.layout.profile_layoutp;
        }
        if (f_russian_translation_ifun) layIni = R.layout.profile_layout_trus;
        if (f_cn_translation) layIni = R.layout.profile_layout_tcn;
        // Inflated with no parent, so the result becomes the root view of this controller and
        // every later findViewById on mView searches it.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layIni, null);

        int layIni2 = R.layout.update_profile_layout;
        if (f_cn_translation) layIni2 = R.layout.update_profile_layout_ifuncn;
        // Here the Russian check runs last, so with both flags set this form uses the Russian
        // layout while the outer layout is the Chinese one.
        if (f_russian_translation_ifun) layIni2 = R.layout.update_profile_trus;
        mUpdateProfileLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layIni2, null);

        CfgIsdk.LogCfgIsdk("ProfileViewController referral_code copy");
        // This try wraps only the referral wiring, so a failure here is logged and the rest of
        // init still runs.
        try {
            // the referral section is only shown when the stored flag is "1"
            if(CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"is_referral6756code").equals("1")){
                // Each referral lookup is guarded by isViewNotNull, so a layout variant without
                // that view just skips the step and leaves the field null.
                if(CfgIsdk.isViewNotNull(R.id.referral_code_view,mUpdateProfileLayout))
                    mUpdateProfileLayout.findViewById(R.id.referral_code_view).setVisibility(View.VISIBLE);
            }
            if(CfgIsdk.isViewNotNull(R.id.referral_code,mUpdateProfileLayout))
                referral_code_tvw = mUpdateProfileLayout.findViewById(R.id.referral_code);
            if(CfgIsdk.isViewNotNull(R.id.referral_copy,mUpdateProfileLayout)){
                referral_copy_v = mUpdateProfileLayout.findViewById(R.id.referral_copy);
                // Copies whatever text the code label shows at tap time, with an empty clip label;
                // any failure is swallowed, so no toast appears then.
                mUpdateProfileLayout.findViewById(R.id.referral_copy).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try{
                            CfgIsdk.LogCfgIsdk("referral_code copy");
                            ClipboardManager clipboard = (ClipboardManager) CfgIsdk.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("", referral_code_tvw.getText());
                            clipboard.setPrimaryClip(clip);
                            // The default string is replaced first by the Russian one and then by
                            // the Chinese one, so Chinese wins when both flags are set.
                            int num = R.string.copied_str12;
                            if (CfgIsdk.f_russian_translation_ifun) num = R.string.copied_trus;
                            if (CfgIsdk.f_cn_translation) num = R.string.copied_tcn;
                            Toast.makeText(CfgIsdk.getActivity(),
                                    CfgIsdk.getStringXML(num),
                                    Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception ex) {
                        }
                    }
                });
            }
            if(CfgIsdk.isViewNotNull(R.id.referral_generate,mUpdateProfileLayout)){
                referral_generate_v = mUpdateProfileLayout.findViewById(R.id.referral_generate);
                mUpdateProfileLayout.findViewById(R.id.referral_generate).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Shows a "please wait" toast right away, before the request is sent,
                        // because the result only arrives later through the callback.
                        int num = R.string.pleasewait_str12;
                        if (CfgIsdk.f_russian_translation_ifun) num = R.string.pleasewait_trus;
                        if (CfgIsdk.f_cn_translation) num = R.string.pleasewait_tcn;
                        Toast.makeText(CfgIsdk.getActivity(),
                                CfgIsdk.getStringXML(num),
                                Toast.LENGTH_SHORT).show();
                        CfgIsdk.LogCfgIsdk("referral_generate");
                        // The callback and activity are set on the request before either generate
                        // call, so the reply can reach InterfaceCallbackSdkRC, which shows the
                        // code.
                        BoilerplateMain referralRequest = BoilerplateMain.init();
                        referralRequest.InterfaceCallbackSdkAPI_ = InterfaceCallbackSdkRC;
                        referralRequest.Activity_ = CfgIsdk.getActivity();
                        referralRequest.doGenerateReferralCode();
                        WebApi.init().doGenerateReferralCode(referralRequest);
                    }
                });
            }
        }
        catch (Exception ex) {
            // Any exception in the referral wiring only reaches this log; the user sees nothing.
            CfgIsdk.LogCfgIsdk("ProfileViewController referral_code copy "+ex);
        }

        int layIni3 = R.layout.update_password_layout;
        if (f_cn_translation) layIni3 = R.layout.update_password_layout_ifuncn;
        if (f_russian_translation_ifun) layIni3 = R.layout.update_password_layout_trus;
        // The password form layout follows the same flag order as the profile form, so Russian
        // wins when both flags are set.
        mUpdatePasswordLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layIni3, null);

        LinearLayout profileBody = (LinearLayout) mView.findViewById(R.id.profile_body);
        // The profile form is added before the password form, so it sits first inside
        // profile_body.
        profileBody.addView(mUpdateProfileLayout);
        profileBody.addView(mUpdatePasswordLayout);

        // Opening state: the profile tab is shown and the password tab is hidden.
        mUpdateProfileLayout.setVisibility(View.VISIBLE);
        mUpdatePasswordLayout.setVisibility(View.GONE);

        // This try covers the rest of the wiring. A throw leaves every handler after the failing
        // line unset, logs the exception and opens AlertActivity with a fixed message in the
        // language the flags pick.
        try {
            // When the test flag is on, crashtest runs before any handler is wired, so anything it
            // throws lands in the catch below.
            if(f_something_wrong_fb_login_test) {
                CfgIsdk.LogCfgIsdk("f_something_wrong_fb_login_test ProfileViewController");
                CfgIsdk.crashtest();
            }

            ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
            xButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v	) {
                    // In login-activity mode with an exit callback set, the close button ends
                    // through that callback. Otherwise it pops this controller if navigation
                    // exists, and it does nothing when neither holds.
                    if((f_login_activity) && (InterfaceExit_ != null)) {
                        InterfaceExit_.onExitActivity();
                    }
                    else if (mNavigation != null) {
                        mNavigation.popViewController();
                    }
                }
            });

            Button profileButton = (Button) mView.findViewById(R.id.profile_button);
            Button passwordButton = (Button) mView.findViewById(R.id.password_button);

            profileButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Switching back to the profile tab needs no account check.
                    mUpdateProfileLayout.setVisibility(View.VISIBLE);
                    mUpdatePasswordLayout.setVisibility(View.GONE);
                }
            });

            passwordButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The password tab opens only for a loaded account whose bound flag is exactly
                    // 1. A tap before onPush has loaded the account finds mAccount null and shows
                    // the message instead.
                    if (mAccount != null && mAccount.getIsBoundToGarvitia() == 1) {
                        mUpdateProfileLayout.setVisibility(View.GONE);
                        mUpdatePasswordLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        int num = R.string.only_platform_account_can_change_password;
                        if (f_cn_translation) num = R.string.only_platform_account_can_change_password_cn;
                        if (f_russian_translation_ifun) num = R.string.only_platform_account_can_change_password_trus;

                        // The same message pattern is used throughout: with f_alert_activity the
                        // text goes to AlertActivity, otherwise to a status popup. Here
                        // mNavigation is used without a null check, unlike the close button.
                        boolean useStatusPopup = true;
                        if(f_alert_activity) {
                            AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                            useStatusPopup = false;
                        }
                        if(useStatusPopup)
                            mNavigation.showStatusPopup(mActivity.getString(num), null);
                    }
                }
            });

            // Declared final so the date listener below can write the chosen date into it.
            final EditText birthdateText = (EditText) mView.findViewById(R.id.birthdate_picker);
            ImageButton dateButton = (ImageButton) mView.findViewById(R.id.date_picker_button);
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog always opens on today's date, not on the date already in the
                    // field.
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, hence the +1. Picking 5
                                    // March 1990 gives monthOfYear 2 and the text "5/3/1990", day
                                    // first and with no zero padding.
                                    birthdateText.setText(new StringBuilder().append(dayOfMonth).append('/').append(monthOfYear + 1).append('/').append(year));
                                }
                            }, year, month, day);
                    datePickerDialog.show();
                }
            });

            ImageButton submitButton = (ImageButton) mView.findViewById(R.id.submit_button);
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The keyboard is hidden before validation, so any popup or alert that follows
                    // is not covered by it.
                    hideKeyboard();
                    doUpdateProfile();
                }
            });

            ImageButton submitPasswordButton = (ImageButton) mView.findViewById(R.id.submit_password_button);
            submitPasswordButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideKeyboard();
                    doChangePassword();
                }
            });

            // The spinner's item order matters because doUpdateProfile sends the selected position
            // plus one as the question id.
            Spinner securityQuestionSpinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
            int securityQuestionArray = R.array.security_questions_array;
            if (f_cn_translation) securityQuestionArray = R.array.security_questions_array_cn;
            if (f_russian_translation_ifun) securityQuestionArray = R.array.security_questions_array_trus;
            ArrayAdapter<CharSequence> adapterSecurityQuestion = ArrayAdapter.createFromResource(mActivity,
                    securityQuestionArray,  R.layout.simple_spinner_item_mod);
            // Closed items use the module's own layout, while the drop-down uses the platform's
            // stock item layout.
            adapterSecurityQuestion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            securityQuestionSpinner.setAdapter(adapterSecurityQuestion);

            View profileBg = mView.findViewById(R.id.backgroundProfile);
            // The empty listener makes the background clickable, so taps on it are consumed
            // instead of reaching views underneath.
            profileBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Runs only if every lookup above succeeded, since it sits inside the same try.
            resize();
        }
        catch (Exception ex) {
            CfgIsdk.LogCfgIsdk("ProfileViewController init Exception "+ex);
            if(mActivity != null) {
                // The fallback text is fixed in code, with the translation flags picking the
                // language; Russian wins when both flags are set.
                String tStr = "Something Wrong!";
                if (CfgIsdk.f_cn_translation) tStr = "报错！";
                if (CfgIsdk.f_russian_translation_ifun) tStr = "Что-То Не Так！";
                AlertActivity.startActivity(mActivity, tStr);
            }
        }
    }

    /**
     * Copies the loaded account into the form. It is called only from onPush, and only for a
     * secured account. The city field is filled from getCountry, and doUpdateProfile later sends
     * that field back as the city value.
     */
    private void initializeField(Account account) {
        EditText usernameField = (EditText) mView.findViewById(R.id.username_textfield);
        EditText fullnameField = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailField = (EditText) mView.findViewById(R.id.email_textfield);
        EditText cityField = (EditText) mView.findViewById(R.id.city_textfield);
        EditText phoneNumberField = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner securityQuestionSpinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText securityAnswerField = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateField = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleRadioButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleRadioButton = (RadioButton) mView.findViewById(R.id.female);

        usernameField.setText(account.getUsername());
        fullnameField.setText(account.getName());
        emailField.setText(account.getEmail());
        cityField.setText(account.getCountry());
        phoneNumberField.setText(account.getPhoneNumber());
        birthdateField.setText(account.getBirthdate());

        // A null or empty gender leaves both radio buttons at the layout default. A value starting
        // with "F" or "f" checks female, and any other value, such as "Male" or "X", checks male.
        if (account.getGender() != null && !account.getGender().isEmpty()) {
            if (account.getGender().startsWith("F") || account.getGender().startsWith("f")) {
                femaleRadioButton.setChecked(true);
            }
            else {
                maleRadioButton.setChecked(true);
            }
        }

        try {
            // The referral code is read from the account's raw data. Only a non-empty code is
            // shown, and any exception is ignored, so the generate button stays as laid out.
            String rc = CfgIsdk.getReferralCode(account.raw);
            if (!TextUtils.isEmpty(rc)) {
                referral_code_view(rc);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Reads every field of the profile form, validates only the email, then sends the whole set to
     * AccountManager and reports the outcome.
     */
    private void doUpdateProfile() {
        EditText fullnameField = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailField = (EditText) mView.findViewById(R.id.email_textfield);
        EditText cityField = (EditText) mView.findViewById(R.id.city_textfield);
        EditText phoneNumberField = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner securityQuestionSpinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText securityAnswerField = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateField = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleRadioButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleRadioButton = (RadioButton) mView.findViewById(R.id.female);

        String fullname = fullnameField.getText().toString();
        String email = emailField.getText().toString();
        String city = cityField.getText().toString();
        String phoneNumber = phoneNumberField.getText().toString();
        // Spinner position 0 becomes question id "1". With no selection the position is
        // AdapterView.INVALID_POSITION (-1), which gives "0".
        String questionId = "" + (securityQuestionSpinner.getSelectedItemPosition() + 1);
        String answer = securityAnswerField.getText().toString();
        String birthdate = birthdateField.getText().toString();
        // "F" only when female is checked; with male checked or neither checked the value is "M".
        String genderStr = femaleRadioButton.isChecked() ? "F" : "M";

        // The empty check comes first, so an empty field gets the "must be filled" message rather
        // than the "invalid" one.
        if (email.isEmpty()) {
            int num = R.string.email_must_be_filled;
            if (f_cn_translation) num = R.string.email_must_be_filled_cn;
            if (f_russian_translation_ifun) num = R.string.email_must_be_filled_trus;
            boolean useStatusPopup = true;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int num = R.string.email_is_invalid;
            if(f_cn_translation) num = R.string.email_is_invalid_cn;
            if(f_russian_translation_ifun) num = R.string.email_is_invalid_trus;
            boolean useStatusPopup = true;
            if (f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if (useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }
        // Loading appears only after validation passes, and both callback outcomes close it first.
        mNavigation.showLoading();

        AccountManager.getInstance().doUpdateProfile(mActivity, fullname, email, phoneNumber, genderStr, city, birthdate, questionId, answer,
                new RequestListener() {
            @Override
            public void onRequestComplete(int status, String message) {
                mNavigation.closeLoading();
                // Status 1 shows a localized success message. Any other status shows the server's
                // message text as given, and String.valueOf turns a null message into "null" for
                // AlertActivity.
                if (status == 1) {
                    int num = R.string.update_profile_successful;
                    if (f_cn_translation) num = R.string.update_profile_successful_cn;
                    if (f_russian_translation_ifun) num = R.string.update_profile_successful_trus;
                    boolean useStatusPopup = true;
                    if(f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                        useStatusPopup = false;
                    }
                    if(useStatusPopup)
                        mNavigation.showStatusPopup(mActivity.getString(num), null);
                }
                else {
                    boolean useStatusPopup = true;
                    if(f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        useStatusPopup = false;
                    }
                    if(useStatusPopup)
                        mNavigation.showStatusPopup(message, null);
                }
            }
        });
    }

    /**
     * Checks old, new and confirm fields in that order and stops at the first failure, so a user
     * with all three empty sees only the old-password message. The single useStatusPopup flag is
     * safe to share because every failing branch returns.
     */
    private void doChangePassword() {
        EditText oldPasswordField = (EditText) mView.findViewById(R.id.old_password_textfield);
        EditText newPasswordField = (EditText) mView.findViewById(R.id.new_password_textfield);
        EditText confirmNewPasswordField = (EditText) mView.findViewById(R.id.password_confirm_textfield);

        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmNewPassword = confirmNewPasswordField.getText().toString();
        boolean useStatusPopup = true;

        if (oldPassword.isEmpty()) {
            int num = R.string.old_password_must_be_filled;
            if(f_cn_translation) num = R.string.old_password_must_be_filled_cn;
            if(f_russian_translation_ifun) num = R.string.old_password_must_be_filled_trus;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }
        else if (newPassword.isEmpty()) {
            int num = R.string.new_password_must_be_filled;
            if(f_cn_translation) num = R.string.new_password_must_be_filled_cn;
            if(f_russian_translation_ifun) num = R.string.new_password_must_be_filled_trus;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }
        else if (confirmNewPassword.isEmpty()) {
            int num = R.string.confirm_password_must_be_filled;
            if(f_cn_translation) num = R.string.confirm_password_must_be_filled_cn;
            if(f_russian_translation_ifun) num = R.string.confirm_password_must_be_filled_trus;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }
        else if (!newPassword.equals(confirmNewPassword)) {
            int num = R.string.confirm_password_is_incorrect;
            if(f_cn_translation) num = R.string.confirm_password_is_incorrect_cn;
            if(f_russian_translation_ifun) num = R.string.confirm_password_is_incorrect_trus;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup)
                mNavigation.showStatusPopup(mActivity.getString(num), null);
            return;
        }

        // Reached only when all four checks pass; the callback closes the loading indicator on
        // both outcomes.
        mNavigation.showLoading();

        AccountManager.getInstance().doChangePassword(mActivity, oldPassword, newPassword,
                new RequestListener() {
            @Override
            public void onRequestComplete(int status, String message) {
                mNavigation.closeLoading();
                // Success uses a localized string and failure relays the server message, the same
                // split as the profile update.
                if (status == 1) {
                    int num = R.string.change_password_is_successful;
                    if(f_cn_translation) num = R.string.change_password_is_successful_cn;
                    if(f_russian_translation_ifun) num = R.string.change_password_is_successful_trus;
                    boolean useStatusPopup = true;
                    if(f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                        useStatusPopup = false;
                    }
                    if(useStatusPopup)
                        mNavigation.showStatusPopup(mActivity.getString(num), null);
                }
                else {
                    boolean useStatusPopup = true;
                    if(f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        useStatusPopup = false;
                    }
                    if(useStatusPopup)
                        mNavigation.showStatusPopup(message, null);
                }
            }
        });
    }

    /**
     * Caps the frame height at the screen height minus two fab margins. With a 1080 px screen and
     * a 32 px margin, tHeight is 1016, so a 1200 px frame dimension shrinks to 1016 while a 900 px
     * one stays 900.
     */
    private void resize() {
        try {
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            final FrameLayout profileView = (FrameLayout) mView.findViewById(R.id.profile_frame);
            // The height is written into the frame's existing layout params object rather than
            // into a new one.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) profileView.getLayoutParams();

            int viewHeight = Math.round(mActivity.getResources().getDimension(R.dimen.profile_frame_height));
            int screenHeight = metrics.heightPixels;
            int tHeight = screenHeight -
                    Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin)) * 2;
            ILog.d(TAG, "vHeight: "+viewHeight+", tHeight: "+tHeight);
            if (viewHeight > tHeight) {
                layoutParams.height = tHeight;
            }
            else {
                layoutParams.height = viewHeight;
            }
        }
        catch (Exception e) {}
    }

    @Override
    public void onPush() {
        // Loading is shown before the token check. The request callback closes it, and so does
        // the no-token branch.
        mNavigation.showLoading();

        // The last stored token decides the path: a null or empty token skips the server read
        // entirely.
        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(mActivity);
        String token = spManager.getLastToken();

        if (token != null && !token.isEmpty()) {
            // The read result arrives through this listener, which closes the loading indicator
            // first on every outcome.
            AccountManager.getInstance().doReadUserData(mActivity, new LoginListener() {
                @Override
                public void onLoginComplete(int status, String message, Account account) {
                    mNavigation.closeLoading();
                    if (status == 1) {
                        // Stored before the secured check, so even an unsecured account satisfies
                        // the password tab's null check; that tab then looks only at the bound
                        // flag.
                        mAccount = account;
                        // Only a secured flag of exactly 1 fills the form. Any other value shows a
                        // message, and on the status-popup path dismissing it pops this screen;
                        // the AlertActivity path does not pop it.
                        if (mAccount.getIsSecured() == 1) {
                            initializeField(account);
                        }
                        else {
                            int num = R.string.account_insecure_before_update_profile;
                            if(f_cn_translation)
                                num = R.string.account_insecure_before_update_profile_cn;
                            if(f_russian_translation_ifun)
                                num = R.string.account_insecure_before_update_profile_trus;
                            boolean useStatusPopup = true;
                            if(f_alert_activity) {
                                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                                useStatusPopup = false;
                            }
                            if(useStatusPopup) {
                                mNavigation.showStatusPopup(mActivity.getString(num),
                                        new PopupViewListener() {
                                            @Override
                                            public void onCallback() {
                                                mNavigation.popViewController();
                                            }
                                        });
                            }
                        }
                    }
                    else {
                        // A failed read shows the server message, and dismissing the status popup
                        // pops this screen just as in the unsecured case.
                        boolean useStatusPopup = true;
                        if(f_alert_activity) {
                            AlertActivity.startActivity(mActivity, String.valueOf(message));
                            useStatusPopup = false;
                        }
                        if(useStatusPopup) {
                            mNavigation.showStatusPopup(message, new PopupViewListener() {
                                @Override
                                public void onCallback() {
                                    mNavigation.popViewController();
                                }
                            });
                        }
                    }
                }
            });
        }
        else {
            // With no token, loading is closed right away and the same unsecured-account message
            // is shown as for an unsecured account.
            mNavigation.closeLoading();
            int num = R.string.account_insecure_before_update_profile;
            if(f_cn_translation)
                num = R.string.account_insecure_before_update_profile_cn;
            if(f_russian_translation_ifun)
                num = R.string.account_insecure_before_update_profile_trus;
            boolean useStatusPopup = true;
            if(f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(num)));
                useStatusPopup = false;
            }
            if(useStatusPopup) {
                mNavigation.showStatusPopup(mActivity.getString(num),
                        new PopupViewListener() {
                            @Override
                            public void onCallback() {
                                mNavigation.popViewController();
                            }
                        });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the frame height is recomputed. The layout picked for the old orientation in init
        // stays in place.
        super.onConfigurationChanged(newConfig);
        resize();
    }

    /**
     * Posts to the UI thread through runOnUiThread, so it serves both the SDK callback and
     * initializeField. It shows the code and the copy button and hides the generate button, and a
     * null view field makes it throw into the catch and log.
     */
    public void referral_code_view(final String referralCode) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    referral_code_tvw.setText(referralCode);
                    referral_code_tvw.setVisibility(View.VISIBLE);
                    referral_copy_v.setVisibility(View.VISIBLE);
                    referral_generate_v.setVisibility(View.GONE);
                    CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk OK 1");
                }
                catch (Exception e) {
                    CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk E1 "+e);
                }
            }
        });
    }

    /**
     * Success with a non-null result shows result.referral_code through referral_code_view, while
     * failure only logs. A null result is ignored in both cases.
     */
    public InterfaceCallbackSdkAPI InterfaceCallbackSdkRC = new InterfaceCallbackSdkAPI() {
        @Override
        public void onSuccessSdk(BoilerplateAPI result) {
            if(result == null) return;
            CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk  "+result.raw);
            referral_code_view(result.referral_code);
        }
        @Override
        public void onFailureSdk(BoilerplateAPI result) {
            if(result == null) return;
            CfgIsdk.LogCfgIsdk("ProfileViewController onFailureSdk  "+result);
        }
    };

    /**
     * Set in init only when the chosen layout contains these views, and read later by
     * referral_code_view.
     */
    View referral_copy_v, referral_generate_v;
    TextView referral_code_tvw;

    /**
     * Set from outside this class, and used by the close button only when f_login_activity is on.
     */
    public InterfaceExit InterfaceExit_;
}
