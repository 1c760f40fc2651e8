/*
 * Feeds a RecyclerView with account rows, optionally framed by one header view and one footer
 * view. getItemCount adds one slot for each of those views that is set. getItemViewType puts the
 * header at position 0 and the footer at the last position, and onCreateViewHolder hands back that
 * very header or footer View for those types. onBindViewHolder maps the remaining positions back
 * to list indices and gives each data row a touch listener. That listener tints the row while it
 * is pressed and reports press, release and cancel to the OnItemClick callback with the row's
 * account string.
 */
package com.zenvetia.wct.selvilia.scanner.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    public static int total;

    /**
     * Held by reference, not copied, so CleanData clears the very list passed to the constructor
     * or to updateAdapter; touch handlers read this list again at event time.
     */
    private List<AccountListModel> mData;
    private OnItemClick onItemClick;
    private Activity mActivity;

    private View mFooterView;
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View view) {
        mFooterView = view;
        // Signals an insert at the last position, where getItemViewType places the footer.
        notifyItemInserted(getItemCount()-1);
    }

    private View mHeaderView;
    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View view) {
        mHeaderView = view;
        // Position 0 is where getItemViewType places the header, so the insert is signalled there.
        notifyItemInserted(0);
    }

    public List<AccountListModel> getData() {
        return mData;
    }

    /**
     * Called from a data row's touch listener with that row's ACCOUNT value: onPress on finger
     * down, onClick on finger up, onCancel when the gesture is cancelled.
     */
    public interface OnItemClick {
        void onPress(String account);
        void onClick(String account);
        void onCancel(String account);
    }


    public AccountAdapter(List<AccountListModel> data, Activity activity, OnItemClick listener) {
        mData = data;
        mActivity = activity;
        onItemClick = listener;
    }

    /**
     * Swaps in a new list and redraws every row; the old list object is left as it was.
     */
    public void updateAdapter(List<AccountListModel> data) {
        mData=data;
        notifyDataSetChanged();
    }

    /**
     * Counts only data rows, leaving out the header and footer.
     */
    public int getPage() {
        return mData.size();
    }

    /**
     * Empties the held list in place, which also empties the list object the caller handed in.
     */
    public void CleanData() {
        mData.clear();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer return holders wrapping the one View set earlier instead of a new
        // layout; other types inflate account_adapter without attaching it, since RecyclerView
        // attaches the row itself.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new ViewHolder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_adapter, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {

        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The footer is placed at the last position, after the data rows.
        if(mFooterView != null && position == (getItemCount() - 1)){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int fianlPosition) {

        // Data rows follow the header, so with a header set, adapter position 1 shows row 0.
        if (getItemViewType(fianlPosition) != TYPE_NORMAL) {
            return;
        }
        final int index = mHeaderView == null ? fianlPosition : fianlPosition - 1;

        holder.tvAccount.setText(mData.get(index).ACCOUNT);

        // Each bind replaces the previous listener, so a recycled row reports the account of its
        // current position. Returning true consumes every event, so the row gets no ordinary click
        // handling.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Finger down applies the pressed background and text colour before
                        // calling onPress.
                        view.setBackground(mActivity.getResources().getDrawable(R.color.account_press));
                        holder.tvAccount.setTextColor(mActivity.getResources().getColor(R.color.account_text_p));
                        onItemClick.onPress(mData.get(index).ACCOUNT);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    {
                        // Finger up restores the white background and reports onClick before it
                        // resets the text colour.
                        view.setBackground(mActivity.getResources().getDrawable(R.color.white));
                        onItemClick.onClick(mData.get(index).ACCOUNT);
                        holder.tvAccount.setTextColor(mActivity.getResources().getColor(R.color.account_text));
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    {
                        view.setBackground(mActivity.getResources().getDrawable(R.color.white));
                        holder.tvAccount.setTextColor(mActivity.getResources().getColor(R.color.account_text));
                        onItemClick.onCancel(mData.get(index).ACCOUNT);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Moving keeps the pressed look and fires no callback, so a gesture ends
                        // only in onClick or onCancel.
                        view.setBackground(mActivity.getResources().getDrawable(R.color.account_press));
                        holder.tvAccount.setTextColor(mActivity.getResources().getColor(R.color.account_text_p));
                    }
                    break;
                }
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Adds one slot each for the footer and the header. With 3 accounts and both views set,
        // the count is 5: position 0 is the header, positions 1 to 3 map to indices 0 to 2, and
        // position 4 is the footer.
        int begin = 0;
        if (mFooterView != null) {
            begin++;
        }
        if (mHeaderView != null) {
            begin++;
        }
        return mData.size() + begin;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAccount;
        private TextView tvAccount;

        public ViewHolder(View view) {
            super(view);
            // The header view is not an account row, so its subviews are not looked up and both
            // fields stay null.
            if(view == mHeaderView ){
                return;
            }
            ivAccount = view.findViewById(R.id.iv_account);
            tvAccount = view.findViewById(R.id.tv_account);
        }
    }



}
