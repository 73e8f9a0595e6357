/*
 * RecyclerView adapter over the caller's list of Day rows, which it does not copy. Each bind fills
 * the row's feedings container with one child per feeding of that day from FeedingsRepository,
 * showing its time, title and amount. A TextWatcher on each amount field writes every edit
 * straight back to the database, so there is no separate save step.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import greendao.Database.Day;
import greendao.Database.SingeFeeding;

import java.util.List;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;

/**
 * A row per day with its feedings; the amount typed for a feeding is stored at once.
 */
public class FeedingDaysAdapter extends RecyclerView.Adapter<FeedingDaysAdapter.DayHolder> {

    private final Context context;
    private final List<Day> days;

    public FeedingDaysAdapter(Context context, List<Day> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        Day day = days.get(position);
        holder.date.setText(new DateTime(day.getDate()).toString(DateFormats.DAY_FORMAT));
        // Rows are recycled, so the previous day's feeding views are removed first; without this,
        // feedings would pile up across binds.
        holder.feedings.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (SingeFeeding feeding : FeedingsRepository.getFeedingsOfDay(context, day.getId())) {
            View row = inflater.inflate(R.layout.item_feeding, holder.feedings, false);
            ((TextView) row.findViewById(R.id.tv_feeding_time)).setText(new DateTime(feeding.getTime()).toString(DateFormats.TIME));
            ((TextView) row.findViewById(R.id.tv_feeding_title)).setText(feeding.getTitle());
            EditText amount = row.findViewById(R.id.et_feeding_amount);
            // An amount of zero or less leaves the field empty instead of showing 0.
            if (feeding.getAmount() > 0) {
                amount.setText(String.valueOf(feeding.getAmount()));
            }
            // The watcher is attached after the stored amount is filled in, so that setText does
            // not trigger a write.
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field stores 0; any other text is parsed as an int and written
                    // on every text change.
                    feeding.setAmount(s.length() == 0 ? 0 : Integer.parseInt(s.toString()));
                    FeedingsRepository.updateFeeding(context, feeding);
                }
            });
            holder.feedings.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Keeps the date label and the feedings container found once in the inflated row, so binds
     * need no further lookups.
     */
    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final LinearLayout feedings;

        DayHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_day_date);
            feedings = itemView.findViewById(R.id.ll_feedings);
        }
    }
}
