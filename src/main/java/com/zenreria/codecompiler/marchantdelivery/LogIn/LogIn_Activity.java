/*
 * Signs merchants in with their phone number through Firebase. The user enters a local number and
 * receives a six-digit SMS code, and that code is exchanged for a Firebase Auth credential. After
 * sign-in, the account's UID is looked up under the MARCHANT node. An existing record is cached in
 * the "Login" preferences and routed by its permission and type; a missing one reveals a
 * registration form, whose submission writes a new DEALER record and is routed the same way. Three
 * layouts (number, code, registration) are shown in turn, and the fields number, verificationId,
 * UID and password carry state between these steps.
 */
package com.zenreria.codecompiler.marchantdelivery.LogIn;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Admin.Admin_Activity;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Network;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Progress;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.marchantdelivery.Marchant.Home_Activity;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.DEALER;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.concurrent.TimeUnit;

/**
 * A single screen steps through the number, code and registration layouts by toggling their
 * visibility rather than by starting new activities.
 */
public class LogIn_Activity extends AppCompatActivity {

    LinearLayout layMobile, layRegistration, layOTP;
    EditText etMobile, etName, etOrgName, etAddress;
    PinView pinView;
    TextView tvUserNumber;
    /**
     * These strings are filled in by earlier steps and read by later ones. For example, number and
     * password are set in getOTP and reused by register, verificationId comes from onCodeSent, and
     * UID comes from a successful sign-in.
     */
    String number, otp, verificationId, UID, password, orgName, name, address;
    DatabaseReference loginReference, userRef, dealerReference;
    Progress progress;
    /**
     * This gates resending in otpBack. It stays false until the delayed runnable in onCodeSent
     * sets it.
     */
    boolean timer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        setTitle("রেজিস্ট্রেসন/লগ ইন");

        //******************************************   Start Initialization *********************************************
        layMobile = findViewById(R.id.layMobile_logIn);
        layOTP = findViewById(R.id.layOTP_logIn);
        layRegistration = findViewById(R.id.layRegistration_logIn);
        pinView = findViewById(R.id.pinview);
        etMobile = findViewById(R.id.et_logIn_userId);
        etName = findViewById(R.id.et_logIn_name);
        tvUserNumber = findViewById(R.id.tvUserNumber);
        etOrgName = findViewById(R.id.et_logIn_orgName);
        progress = new Progress(this);
        etAddress = findViewById(R.id.et_logIn_ward);

        //******************************************   Start Database Initialization *********************************************
        loginReference = FirebaseDatabase.getInstance().getReference().child("MARCHANT");

        //****************************************** Start of PinView *********************************************
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Verification starts as soon as exactly six characters are present, with no
                // separate submit button. If the user deletes a digit and types it again, the
                // length returns to six and verification runs again.
                if (editable.length() == 6) {
                    otp = editable.toString();
                    HideKeyBoard.hideKeyboard(LogIn_Activity.this);
                    verifyUser(otp);
                }
            }
        });

    }

    /**
     * These callbacks are handed to verifyPhoneNumber. When Firebase completes verification
     * without manual entry, onVerificationCompleted signs in directly and the pin entry is never
     * used.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
            signInWithPhoneAuthCredential(phoneAuthCredential);
        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            // Only these two exception types produce a message. Any other failure just closes the
            // progress dialog.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                Toast.makeText(LogIn_Activity.this, "সাময়িক সমস্যার জন্য দুঃখিত, একটু পরে আবার চেষ্টা করুন|", Toast.LENGTH_SHORT).show();
            } else if (e instanceof FirebaseTooManyRequestsException) {
                Toast.makeText(LogIn_Activity.this, "অনেকবার চেষ্টা করা হয়েছে, একটু পরে আবার চেষ্টা করুন|", Toast.LENGTH_SHORT).show();
            }
            progress.dismiss();
        }

        @Override
        public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // verifyUser needs this id to build the credential from the typed code. Every code
            // send, including one from otpBack, replaces it.
            verificationId = s;
            layMobile.setVisibility(View.GONE);
            layOTP.setVisibility(View.VISIBLE);
            progress.dismiss();
            tvUserNumber.setText("আপনার প্রদত্ত " + number + " নম্বরে একটি কোড পাঠানো হয়েছে, সেটি নিম্নোক্ত ঘরে প্রবেশ করুন|");
            layRegistration.setVisibility(View.GONE);
            // Clears timer and sets it again 60 seconds after the code is sent, matching the
            // 60-second timeout given to verifyPhoneNumber. Until then otpBack refuses to resend.
            timer = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    timer = true;
                }
            }, 60000);
        }
    };

    public void getOTP(View view) {
        progress.show();
        HideKeyBoard.hideKeyboard(this);
        etMobile.setError(null);

        // The country prefix is added to whatever was typed. Eleven typed digits such as
        // 01712345678 become +8801712345678, which has length 14 and passes. Ten digits give
        // length 13 and are rejected.
        number = "+88" + etMobile.getText().toString();

        if (number.length() == 14) {
            // The last four characters of the full number are kept as the password; for
            // +8801712345678 that is "5678". register stores it in the new DEALER record.
            password = number.substring(number.length() - 4);
            if (Network.isNetworkAvailable(this)) {
                sendOTP(number);
            } else {
                Network.networkNotPresent(this);
                progress.dismiss();
            }
        } else {
            etMobile.setError("অনুগ্রহ করে সঠিক নম্বর দিন");
            progress.dismiss();
        }
    }

    private void sendOTP(final String number) {
        // The code times out after 60 seconds and the callbacks are tied to this activity. A
        // resend from otpBack calls this again without a resend token.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,//PhoneNumber
                60,//timeduration
                TimeUnit.SECONDS,//timeUnit
                this,//Activity
                mCallbacks //OnVerification
        );
    }

    private void verifyUser(String otp) {

        // Sign-in runs asynchronously, so the progress dialog is shown after the call is started,
        // and the completion listener dismisses it later.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otp);
        signInWithPhoneAuthCredential(credential);
        progress.show();
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential phoneAuthCredential) {
        FirebaseAuth.getInstance().signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(LogIn_Activity.this,
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {

                                if (task.isSuccessful()) {
                                    // The UID is kept in a field because createUser later uses it
                                    // as the database key if no record exists yet.
                                    UID = task.getResult().getUser().getUid();

                                    checkIfUserExists(UID);

                                } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                    Toast.makeText(LogIn_Activity.this, "কোডটি সঠিক নয়", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                } else {
                                    progress.dismiss();
                                }

                            }
                        });
    }

    private void checkIfUserExists(String uid) {
        loginReference.child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Whether a record exists decides the path: an existing record signs in,
                        // while a missing one shows the registration form and hides the other two
                        // layouts.
                        if (dataSnapshot.exists()) {
                            DEALER dealer = dataSnapshot.getValue(DEALER.class);
                            signInUser(dealer);
                        } else {
                            layRegistration.setVisibility(View.VISIBLE);
                            layOTP.setVisibility(View.GONE);
                            layMobile.setVisibility(View.GONE);
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // The error is shown as its string form, concatenated onto an empty
                        // string.
                        Toast.makeText(LogIn_Activity.this, "" + databaseError, Toast.LENGTH_LONG).show();
                        progress.dismiss();
                    }
                });
    }

    private void signInUser(DEALER dealer) {
        progress.dismiss();

        // The profile is written to the "Login" preferences with apply. This happens whether or
        // not permission is granted, so the values are saved even when returnMessage is shown.
        SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
        editor.putString("Organization", dealer.getOrgName());
        editor.putString("Mobile", dealer.getNumber());
        editor.putString("Name", dealer.getName());
        editor.putString("UID", dealer.getUid());
        editor.putString("Address", dealer.getAddress());
        editor.putInt("Type", dealer.getType());
        editor.apply();

        // A permission of 1 allows entry. Then a type of 1 opens the merchant home, and any other
        // type opens the admin screen. Any other permission value shows the pending-registration
        // dialog instead.
        if (dealer.getPermission() == 1) {
            new SharedPreferenceConfig(this).writeLoginStatus(true);
            if (dealer.getType() == 1) {
                startActivity(new Intent(this, Home_Activity.class));
            } else {
                startActivity(new Intent(this, Admin_Activity.class));
            }
            Toast.makeText(this, "আপনার লগ ইন সফল হয়েছে", Toast.LENGTH_SHORT).show();
            // The activity finishes after navigating, so pressing back from the next screen does
            // not return to the login flow.
            finish();
        } else {
            returnMessage();
        }

    }

    private void createUser(DEALER dealer) {
        // The write is not awaited. The local dealer object is routed immediately, so signInUser
        // does not depend on whether the database accepted it.
        loginReference.child(UID)
                .setValue(dealer);
        signInUser(dealer);
    }

    public void otpBack(View view) {
        // A resend is refused until 60 seconds after the last code was sent. Each send resets the
        // gate through onCodeSent.
        if (timer) {
            sendOTP(number);
        } else Toast.makeText(this, "অনুগ্রহ করে কিছুক্ষণ অপেক্ষা করুন", Toast.LENGTH_SHORT).show();
    }

    public void register(View view) {

        progress.show();
        etName.setError(null);
        etAddress.setError(null);
        etOrgName.setError(null);

        name = etName.getText().toString();
        orgName = etOrgName.getText().toString();
        address = etAddress.getText().toString();

        // The fields are checked in order (organisation, then name, then address). The first empty
        // one gets an error and stops the submission.
        if (orgName.isEmpty()) {
            etOrgName.setError("প্রতিষ্ঠানের নাম লিখুন");
            progress.dismiss();
        } else if (name.isEmpty()) {
            etName.setError("প্রোপাইটরের নাম লিখুন");
            progress.dismiss();
        } else if (address.isEmpty()) {
            etAddress.setError("পিক আপ পয়েন্টের ঠিকানা লিখুন");
            progress.dismiss();
        } else if (Network.isNetworkAvailable(this)) {
            // The number, UID and password come from the earlier number and sign-in steps, so
            // those steps must finish before this form can produce a complete record.
            DEALER dealer = new DEALER(orgName, name, number, UID, address, password, 1, 1, 0);
            createUser(dealer);
        } else {
            Network.networkNotPresent(this);
            progress.dismiss();
        }
        // The keyboard is hidden on every branch, including validation failures.
        HideKeyBoard.hideKeyboard(this);

    }

    @Override
    public void onBackPressed() {
        // A hidden number layout means the user is past the first step. Back then asks for
        // confirmation: the positive button only closes the dialog and stays here, while the
        // neutral button performs the normal back action.
        if (layMobile.getVisibility() == View.GONE) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("আপনি কি নিশ্চিত?");
            dialog.setMessage("এখন ফিরে গেলে রেজিস্ট্রেশন পুনরায় প্রথম থেকে শুরু করতে হবে|");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "রেজিস্ট্রেশন শেষ করুন", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "ফিরে চলুন", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LogIn_Activity.super.onBackPressed();
                }
            });
            dialog.show();
        } else super.onBackPressed();
    }

    private void returnMessage() {
        // The registration form is hidden behind a dialog that cannot be cancelled. Its positive
        // button finishes the activity, and its neutral button opens the dialer with the helpline
        // number filled in, without placing the call.
        layRegistration.setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setTitle("ধন্যবাদ");
        dialog.setMessage("আপনার রেজিস্ট্রেশন সম্পন্ন হয়েছে। একজন এডমিন আপনার তথ্য নিশ্চিত করবেন। অনুগ্রহ করে একটু পর লগইন করুন অথবা হেল্পলাইনে কল করুন।");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "এপ বন্ধ করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "কল করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+8801000000000")));
            }
        });
        dialog.show();
    }
}
