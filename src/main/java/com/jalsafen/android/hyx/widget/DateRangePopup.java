/*
 * Popup with start and end date fields plus clear and search buttons, reporting the range to an
 * OnDateRangeSelectedListener as slash-separated date texts. Tapping a field creates its
 * AndroidDate if needed and opens a date picker through DialogUtils, seeded from that date. A pick
 * updates the date and the field text, then warns by toast if start is after end. Clear resets
 * both dates and reports two empty strings at once, while search closes the popup and reports what
 * is set, using "" for an unset date.
 */
package com.jalsafen.android.hyx.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.AndroidDate;
import com.jalsafen.android.hyx.utils.DialogUtils;

public class DateRangePopup extends BasePopupWindow {

    private Activity activity;
    /**
     * Must be non-null, because clear and search call it without a check.
     */
    DateRangePopup.OnDateRangeSelectedListener listener;

    public DateRangePopup(Activity activity, DateRangePopup.OnDateRangeSelectedListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_activity_time;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView clearView;
    private TextView searchView;
    /**
     * Null until the field is first tapped and again after clear; a null date is reported as "".
     */
    private AndroidDate startDate;
    private AndroidDate endDate;


    @Override
    public void onPopupClosed() {

    }

    @Override
    public void initViews(View view) {
        startTimeView = (TextView) view.findViewById(R.id.startTime);
        endTimeView = (TextView) view.findViewById(R.id.endTime);
        clearView = (TextView) view.findViewById(R.id.clear);
        searchView = (TextView) view.findViewById(R.id.search);

        startTimeView.setOnClickListener(v -> {
            if (startDate == null) {
                startDate = new AndroidDate();
            }
            DialogUtils.showDatePickerDialog(activity, "开始时间", v1 -> {
                DatePicker datePicker = (DatePicker) v1;
                startDate.setYear(datePicker.getYear());
                // DatePicker months run 0–11 while AndroidDate holds 1–12, so 1 is added here and
                // subtracted when seeding the dialog; picker month 0 is stored as 1.
                startDate.setMonth(datePicker.getMonth() + 1);
                startDate.setDay(datePicker.getDayOfMonth());
                startTimeView.setText(startDate.getDateText("/"));
                // Only warns; a reversed range is still kept and can be submitted.
                validateDateRange();
            }, startDate.getYear(),
                    startDate.getMonth() - 1,
                    startDate.getDay());
        });

        endTimeView.setOnClickListener(v -> {
            if (endDate == null) {
                endDate = new AndroidDate();
            }
            DialogUtils.showDatePickerDialog(activity, "结束时间", v12 -> {
                DatePicker datePicker = (DatePicker) v12;
                endDate.setYear(datePicker.getYear());
                endDate.setMonth(datePicker.getMonth() + 1);
                endDate.setDay(datePicker.getDayOfMonth());
                endTimeView.setText(endDate.getDateText("/"));
                validateDateRange();
            }, endDate.getYear(),
                    endDate.getMonth() - 1,
                    endDate.getDay());
        });

        clearView.setOnClickListener(v -> {
            // Reports the cleared range right away, unlike date picks, which wait for search.
            initPopup();
        });

        searchView.setOnClickListener(v -> {
            //提交
            dismiss();
            // Runs after dismiss, so the popup is already closing when the listener is called.
            submitDates();
        });
    }

    private void initPopup() {
        endDate = null;
        startDate = null;
        startTimeView.setText("");
        endTimeView.setText("");
        listener.onDateRangeSelected("", "");
    }

    private void submitDates() {
        if (startDate == null && endDate == null) {
            // With neither date set, a toast asks for one, yet the listener below still runs with
            // two empty strings.
            ToastUtils.showToast(activity, "请输入一个时间");
        }
        listener.onDateRangeSelected(startDate == null ? "" : startDate.getDateText("/"), endDate == null ? "" : endDate.getDateText("/"));
    }

    private void validateDateRange() {
        // Warns only when both dates and both getDate() results exist; after() is strict, so equal
        // dates pass.
        if (startDate != null && endDate != null
                && startDate.getDate() != null && endDate.getDate() != null && startDate.getDate().after(endDate.getDate())) {
            ToastUtils.showToast(activity, "时间选择有误，开始时间大于结束时间");
        }
    }

    public interface OnDateRangeSelectedListener {
        /**
         * 日期选择结果回调
         *
         * @param startDate 开始时间
         * @param endDate   结束时间
         */
        void onDateRangeSelected(String startDate, String endDate);
    }
}
