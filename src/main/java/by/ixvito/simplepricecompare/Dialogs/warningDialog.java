/*
 * Shows a titled warning dialog with a button that closes it and a checkbox whose state is saved
 * to the ShowAdvUnitsWarning preference through the hosting activity. getActivity() is cast to
 * MainActivity, so this dialog must be shown from that activity.
 */
package by.ixvito.simplepricecompare.Dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import by.ixvito.simplepricecompare.Interfaces.PrefsKeys;
import by.ixvito.simplepricecompare.MainActivity;
import by.ixvito.simplepricecompare.R;

public class warningDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(R.string.Attention);
        View v = inflater.inflate(R.layout.warning_message, container);
        // The dialog itself is the button's listener.
        v.findViewById(R.id.bWarning).setOnClickListener(this);
        final CheckBox checkBox_showAgain = v.findViewById(R.id.check_showAgain);
        checkBox_showAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click rewrites the preference to match the box, so the last state before
                // closing wins.
                if (checkBox_showAgain.isChecked()) {
                    ((MainActivity) getActivity()).savePrefsBool(PrefsKeys.ShowAdvUnitsWarning, true);
                } else {
                    ((MainActivity)getActivity()).savePrefsBool(PrefsKeys.ShowAdvUnitsWarning, false);
                }
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        // Closing does not save anything; only clicks on the checkbox write the preference.
        dismiss();
    }
}
