package com.dalsavik.agent.ui.feature_check;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalsavik.agent.R;
import com.dalsavik.agent.databinding.DialogUpdateMandatoryBinding;

/**
 * Dialog demanding an update. It cannot be cancelled and has no way past it: download opens the
 * store listing and the dialog stays, so the old version cannot be used.
 */
public class UpdateMandatoryFragment extends DialogFragment {

    private DialogUpdateMandatoryBinding binding;
    private String version;

    public static Fragment instance() {
        return new UpdateMandatoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogVersion);
        // The caller must attach arguments holding "version" before the dialog is shown.
        version = getArguments().getString("version");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogUpdateMandatoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.updateMessage.setText(getString(R.string.update_mandatory_body, version));
        binding.download.setOnClickListener(this::download);
    }

    /**
     * Opens this app's store listing in Google Play, or in the browser when there is no Google
     * Play on the device.
     */
    private void download(View view) {
        String appPackageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
