/*
 * Date dialog fragment created through newInstance, which stores the listener that the dialog
 * reports the picked year, month and day to.
 */
package www.piedaterre.world.pat.ui.inicio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Single-date picker dialog that opens on today and hands the chosen date to its listener.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, and DatePickerDialog takes the same 0-based month, so the
        // dialog opens on today's date; the month passed to the listener is also 0-based.
        return new DatePickerDialog(getActivity(), listener, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
