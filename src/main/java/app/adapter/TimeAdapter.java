/*
 * List adapter that shows one row per TimeBean, with a day label and start and end times, and lets
 * the user edit either time through a dialog with hour and minute pickers. Each row tags its start
 * view "1" and its end view "2". The click listener and copyTime read that tag to decide which
 * half of the bean to change. Picker selections write into the bean and the tapped TextView at
 * once. When the dialog is dismissed, copyTime runs isValidRange and, if start is after end,
 * overwrites the other time with the edited one.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.model.TimeBean;
import com.melsanor.util.TimeOptionsUtil;
import com.melsanor.view.PickerView;

import java.util.List;

import app.base.BaseListAdapter;

import app.resource.LanguageResources;

import app.dialog3.ActivityResolver;

import app.dialog3.DialogHelper;

public class TimeAdapter extends BaseListAdapter<TimeBean> {

    /**
     * Used by the picker listener to inflate the dialog view, create the dialog and restore the
     * background alpha on dismiss.
     */
    public Activity activity;

    public TimeAdapter(Activity activity, List<TimeBean> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The Start_Time and End_Time labels are set only when a row is first inflated; recycled
        // rows keep them through the ViewHolder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_time, null);
            holder.nameView = convertView.findViewById(R.id.time_tv_name);
            holder.startView = convertView.findViewById(R.id.time_tv_start);
            holder.endView = convertView.findViewById(R.id.time_tv_end);
            holder.startLayout = convertView.findViewById(R.id.time_layout_start);
            holder.endLayout = convertView.findViewById(R.id.time_layout_end);
            ((TextView) convertView.findViewById(R.id.Start_Time)).setText(LanguageResources.getString(R.string.Start_Time));
            ((TextView) convertView.findViewById(R.id.End_Time)).setText(LanguageResources.getString(R.string.End_Time));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimeBean bean = list.get(position);
        holder.nameView.setText(bean.getGroupDay());
        holder.startView.setText(bean.startTime);
        holder.endView.setText(bean.endTime);
        // Tags are reassigned on every bind because the listener, copyTime and the pickers compare
        // the tapped view's tag with "1" to tell start from end.
        holder.startView.setTag("1");
        holder.endView.setTag("2");
        // A fresh listener is attached on every bind, so its cached dialog lives only until the
        // row is rebound; each listener gets the tapped view first and the opposite view second.
        holder.startLayout.setOnClickListener(new TimePickerListener(bean, holder.startView, holder.endView));
        holder.endLayout.setOnClickListener(new TimePickerListener(bean, holder.endView, holder.startView));
        return convertView;
    }

    private final static class ViewHolder {
        public TextView nameView, startView, endView;
        public LinearLayout startLayout, endLayout;
    }

    private class TimePickerListener implements View.OnClickListener {

        /**
         * Built on the first click and kept for later clicks of the same listener.
         */
        private MaterialDialog dialog;
        private PickerView hourPicker, minutePicker;
        private TextView timeView, otherTimeView;
        private TimeBean bean;

        public TimePickerListener(TimeBean bean, TextView timeView, TextView otherTimeView) {
            this.bean = bean;
            this.timeView = timeView;
            this.otherTimeView = otherTimeView;
        }

        @Override
        public void onClick(View v) {
            // The dialog and its picker listeners are set up once; later clicks reopen the same
            // dialog, and the pickers are not reselected from the bean.
            if (dialog == null) {
                showPicker();
            }
            dialog.show();
        }

        private void showPicker() {
            View view = LayoutInflater.from(activity).inflate(R.layout.inflater_view_picker, null);
            dialog = (MaterialDialog) DialogHelper.createViewDialog(activity, view);
            hourPicker = view.findViewById(R.id.view_hour);
            minutePicker = view.findViewById(R.id.view_minute);
            hourPicker.setData(TimeOptionsUtil.hourOptions());
            minutePicker.setData(TimeOptionsUtil.minuteOptions());
            // Preselects both pickers from the bean's current start or end time and writes the
            // same hour and minute back through the bean's setters before any user choice.
            if (((String) timeView.getTag()).equals("1")) {
                String hour = bean.getHour(bean.startTime);
                String minute = bean.getMinute(bean.startTime);
                hourPicker.setSelected(hour);
                minutePicker.setSelected(minute);
                bean.setStartHour(hour);
                bean.setStartMinute(minute);
            } else {
                String hour = bean.getHour(bean.endTime);
                String minute = bean.getMinute(bean.endTime);
                hourPicker.setSelected(hour);
                minutePicker.setSelected(minute);
                bean.setEndHour(hour);
                bean.setEndMinute(minute);
            }
            // Each selection changes only the hour part, then shows the bean's start or end string
            // as it stands after the setter, so the row text follows what the setter stores.
            hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String hour) {
                    if (((String) timeView.getTag()).equals("1")) {
                        bean.setStartHour(hour);
                        timeView.setText(bean.startTime);
                    } else {
                        bean.setEndHour(hour);
                        timeView.setText(bean.endTime);
                    }
                }
            });
            minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String minute) {
                    if (((String) timeView.getTag()).equals("1")) {
                        bean.setStartMinute(minute);
                        timeView.setText(bean.startTime);
                    } else {
                        bean.setEndMinute(minute);
                        timeView.setText(bean.endTime);
                    }
                }
            });
            // On dismiss the activity background returns to full opacity and the range check runs
            // against the time just edited.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ActivityResolver.setBackgroundAlpha(activity, 1f);
                    getAdapter().copyTime(bean, timeView, otherTimeView);
                }
            });
        }

        /**
         * Gives the inner listener a named way to reach the enclosing adapter's private copyTime.
         */
        final TimeAdapter getAdapter() {
            return TimeAdapter.this;
        }
    }

    /**
     * Does nothing if any argument is null. Example: start edited to "10:00" while end is "09:30"
     * is invalid, so endTime becomes "10:00" and the end view shows it; end edited to "07:00"
     * against start "08:00" sets startTime to "07:00".
     */
    private void copyTime(TimeBean bean, TextView timeView, TextView otherTimeView) {
        if (bean == null || timeView == null || otherTimeView == null) {
            return;
        }
        if (!isValidRange(bean)) {
            if (((String) timeView.getTag()).equals("1")) {
                bean.endTime = bean.startTime;
                otherTimeView.setText(bean.endTime);
            } else {
                bean.startTime = bean.endTime;
                otherTimeView.setText(bean.startTime);
            }
        }
    }

    /**
     * Compares hours first, then minutes only when hours are equal; equal times count as valid.
     * Example: "09:15" to "09:10" has equal hours and 15 > 10, so it returns false. A split that
     * yields null or no parts also returns false.
     */
    private boolean isValidRange(TimeBean bean) {
        String startTime = bean.startTime;
        String endTime = bean.endTime;
        String[] start = StringUtil.getStringSplit(startTime, ":");
        String[] end = StringUtil.getStringSplit(endTime, ":");
        if (start == null || start.length < 1 || end == null || end.length < 1) {
            return false;
        }
        if (Integer.parseInt(start[0]) > Integer.parseInt(end[0])) {
            return false;
        }
        if (Integer.parseInt(start[0]) == Integer.parseInt(end[0]) && Integer.parseInt(start[1]) > Integer.parseInt(end[1])) {
            return false;
        }
        return true;
    }
}
