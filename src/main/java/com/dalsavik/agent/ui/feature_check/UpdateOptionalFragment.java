/*
 * Shows an untitled, non-cancelable dialog offering an optional update to the version passed in
 * the "version" argument. onCreate reads that argument, so the fragment needs an arguments bundle
 * before it is created. onCreateView inflates the layout and keeps the message view, and
 * onViewCreated fills in the text and wires both buttons. Each button dismisses the dialog and
 * then passes the choice to the listener given to setListener, if one is set.
 */
package com.dalsavik.agent.ui.feature_check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalsavik.agent.BuildConfig;
import com.dalsavik.agent.R;

public class UpdateOptionalFragment extends DialogFragment {

    private OnDialogEvent listener;
    private TextView updateMessage;
    private String version;

    public static Fragment instance() {
        return new UpdateOptionalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so the user leaves it through one
        // of the two buttons.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogVersion);
        version = getArguments().getString("version");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_optional, container, false);
        updateMessage = view.findViewById(R.id.updateMessage);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The body string gets this build's version name and the argument version as its two
        // format values.
        updateMessage.setText(getString(R.string.update_optional_body, BuildConfig.VERSION_NAME, version));
        view.findViewById(R.id.optionPositive).setOnClickListener(this::positive);
        view.findViewById(R.id.optionNegative).setOnClickListener(this::negative);
    }

    private void negative(View view) {
        dismiss();
        if (listener != null)
            listener.negative();
    }

    private void positive(View view) {
        dismiss();
        if (listener != null)
            listener.positive();
    }

    /**
     * The listener lives only in this field, so a fragment the system recreates has none until
     * setListener is called again.
     */
    public void setListener(OnDialogEvent listener) {
        this.listener = listener;
    }

    public interface OnDialogEvent {

        void positive();

        void negative();

    }

}
