/*
 * Dialog that collects a code as two three-character parts, sends them joined by a hyphen to the
 * area lookup endpoint, and hands a found area to the listener. onCreate builds the session
 * credentials that the API client needs. onViewCreated sets the input filters, moves focus to the
 * second field when the first is full, and submits automatically when the second is full.
 * submitData builds the click handler that checks both lengths and enqueues the request. Answers
 * arrive asynchronously, so the callbacks check that the fragment is still attached before using
 * its context or listener.
 */
package com.dalsavik.agent.ui.feature_code;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalsavik.agent.R;
import com.dalsavik.agent.commons.NumberFilter;
import com.dalsavik.agent.commons.TextObserver;
import com.dalsavik.agent.entities.AreaResponse;
import com.dalsavik.agent.network.RestInterface;
import com.dalsavik.agent.network.old.ApiProvider;
import com.dalsavik.agent.session.SessionManager;
import com.dalsavik.agent.session.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeFragment extends DialogFragment {

    /**
     * Passed to ApiProvider on each submit; it is built in onCreate, before any click handler
     * exists.
     */
    private SessionManager credentials;

    private Button inputSubmit;
    private ActionCompleted listener;

    public static Fragment instance() {
        return new CodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogThemeCode);
        credentials = new TokenManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_parking_code, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText inputCodeText = view.findViewById(R.id.inputCodeText);
        EditText inputCodeNumber = view.findViewById(R.id.inputCodeNumber);
        // Kept as a field so the second field's text watcher can trigger the same click handler.
        inputSubmit = view.findViewById(R.id.startParking);

        // The first part is capped at three characters and upper-cased as it is typed, so "abc" is
        // stored as "ABC".
        inputCodeText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3), new InputFilter.AllCaps()});
        inputCodeNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3), new NumberFilter()});

        inputSubmit.setOnClickListener(submitData(inputCodeText, inputCodeNumber));

        inputCodeText.addTextChangedListener(new TextObserver() {
            @Override
            public void afterTextChanged(Editable s) {
                // Filling the first part moves focus to the second, so the whole code can be typed
                // without a tap.
                if (s.toString().length() == 3) {
                    inputCodeNumber.requestFocus();
                }
            }
        });

        inputCodeNumber.addTextChangedListener(new TextObserver() {
            @Override
            public void afterTextChanged(Editable s) {
                // A full second part submits at once through performClick, running the same
                // handler as the button; each edit that leaves exactly three characters submits
                // again.
                if (s.toString().length() == 3) {
                    inputSubmit.performClick();
                }
            }
        });

        view.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
    }

    /**
     * Both fields are read when the click happens, not when this listener is built, so the latest
     * text is always sent.
     */
    private View.OnClickListener submitData(EditText inputText, EditText inputNumber) {
        return view -> {
            String codeText = inputText.getText().toString();
            String codeNumber = inputNumber.getText().toString();

            // Only two exact three-character parts are sent, joined as text, "-" and number; "ABC"
            // and "123" give "ABC-123". Any other length shows the invalid-code toast and sends
            // nothing.
            if (codeText.length() == 3 && codeNumber.length() == 3) {
                // A RestInterface is created from the provider's Retrofit instance on each submit;
                // enqueue returns at once and the result comes back through the callback.
                ApiProvider.get(credentials).retrofit.create(RestInterface.class)
                        .areaWithCode(codeText + "-" + codeNumber)
                        .enqueue(new Callback<AreaResponse>() {
                            @Override
                            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                                // The answer is dropped once the dialog is gone. A successful
                                // status with a body passes the area on; any other answer shows a
                                // connection error. The dialog closes even when the host's state
                                // is already saved, since the area has been handed on.
                                if (!isAdded()) return;
                                if (response.isSuccessful() && response.body() != null) {
                                    listener.areaFound(response.body());
                                    dismissAllowingStateLoss();
                                } else {
                                    Toast toast = Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP, 0, 50);
                                    toast.show();
                                }
                            }

                            @Override
                            public void onFailure(Call<AreaResponse> call, Throwable t) {
                                // Transport errors such as no network or a timeout end here rather
                                // than in onResponse; the toast is skipped once the fragment is
                                // detached or its state is saved.
                                if (isAdded() && !isStateSaved()) {
                                    Toast toast = Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP, 0, 50);
                                    toast.show();
                                }
                            }
                        });
            } else {
                Toast.makeText(getContext(), R.string.message_invalid_parking_code, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * onResponse calls areaFound directly, so a listener must be set before a lookup can succeed.
     */
    public void setListener(ActionCompleted listener) {
        this.listener = listener;
    }

    public interface ActionCompleted {

        void areaFound(AreaResponse response);

    }

}
