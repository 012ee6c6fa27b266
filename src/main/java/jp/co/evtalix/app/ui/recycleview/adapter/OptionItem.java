package jp.co.evtalix.app.ui.recycleview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import baseadapter.ItemDelegate;
import jp.co.evtalix.app.ui.dialog.DialogBase;
import jp.co.evtalix.app.ui.dialog.MonthHeader;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 文字列項目とタグ配列を保持する。
 * The date picker's list: a month header row (view type 1, the whole grid row) before the day
 * cells of that month (view type 0). The day cells read the dates below.
 */
public final class OptionItem extends BaseListAdapter {
    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;

    /**
     * Public and mutable. All four fields stay null until assigned.
     */
    public String minDate;
    public String maxDate;
    public String selectedDate;
    public String[] holidays;

    private final ItemDelegate dayDelegate = new DatePickerDayAdapter(this);
    private final ItemDelegate monthDelegate = new MonthPickerAdapter(this);

    public void setDateRange(String minDate, String maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setCode(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setTags(String[] holidays) {
        this.holidays = holidays;
    }

    /**
     * A click on a row passes this adapter, the clicked view and the row's item to callback.
     */
    public void setOnClickCallback(@NonNull Function3<? super BaseListAdapter, ? super View, Object, Unit> callback) {
        setOnItemClickListener((adapter, view, position) -> callback.invoke(adapter, view, getItems().get(position)));
    }

    @Override
    public int getItemViewType(int position, @NonNull List<?> list) {
        return list.get(position) instanceof MonthHeader ? TYPE_MONTH : TYPE_DAY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType, @NonNull Context context) {
        return delegateFor(viewType).createViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object item) {
        delegateFor(getItemViewType(position)).bind(holder, (DialogBase) item);
    }

    private ItemDelegate delegateFor(int viewType) {
        return viewType == TYPE_MONTH ? monthDelegate : dayDelegate;
    }
}
