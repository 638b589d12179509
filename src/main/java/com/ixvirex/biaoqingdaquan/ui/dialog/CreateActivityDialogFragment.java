/*
 * Cancel only closes the dialog. Confirm passes the text on to UploadSmileyPackageActivity under
 * the title key and then closes.
 */
package com.ixvirex.biaoqingdaquan.ui.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.UploadSmileyPackageActivity;

/**
 * Shown from "创建的表情包": asks for the new package's title and opens the upload screen with it.
 */
public class CreateActivityDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this runs while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_create_activity, container, false);
        final EditText titleEdit = (EditText) view.findViewById(R.id.create_dialog_title);
        view.findViewById(R.id.create_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.create_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadSmileyPackageActivity.class);
                // The text is sent as typed: untrimmed, and possibly empty.
                intent.putExtra("title", titleEdit.getText().toString());
                startActivity(intent);
                // Dismissing after startActivity closes the dialog while the upload screen opens
                // over the host activity.
                dismiss();
            }
        });
        return view;
    }
}
