/*
 * Keypad grid adapter in which every key uses the same layout, and onBindViewHolder sets its look
 * from the key string. Key "10" is hidden, "11" shows a delete icon on a transparent card, and
 * every other key shows its digit on the standard card background. Presses are routed to the
 * abstract onKeyPressed, which a subclass implements to act on the key value.
 */
package applock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

public abstract class KeyPadAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<KeyItem> keys;

    /**
     * Receives the raw key string, including "11" for delete; "10" never arrives, because that
     * key's view is hidden.
     */
    public abstract void onKeyPressed(String key);

    public KeyPadAdapter(Context context, ArrayList<KeyItem> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyViewHolder viewHolder = (KeyViewHolder) holder;
        KeyItem key = keys.get(position);
        viewHolder.keyText.setText(key.key);
        viewHolder.letterText.setText(key.letters);

        // Visibility is set in both branches because holders are recycled; a holder that once
        // showed "10" must be made visible again.
        if (key.key.equals("10")) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }

        // Letter captions are hidden for every key, even though their text is bound above.
        viewHolder.letterText.setVisibility(View.GONE);
        if (key.key.equals("11")) {
            viewHolder.keyText.setVisibility(View.GONE);
            viewHolder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.keyText.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#6A929292"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_key_input, parent, false);
        return new KeyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public class KeyViewHolder extends RecyclerView.ViewHolder {
        public TextView keyText;
        public TextView letterText;
        public View deleteIcon;
        public CardView cardView;

        public KeyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.item);
            keyText = itemView.findViewById(R.id.tvKey);
            letterText = itemView.findViewById(R.id.tvTextKey);
            deleteIcon = itemView.findViewById(R.id.img_delete);

            // Each card is a square of width/5.5 px. For example, a 1080 px wide screen gives
            // (int)196.36 = 196 px, and a radius of half that, 98.18, makes the card a circle.
            int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
            int size = (int) (displayWidth / 5.5);
            cardView.getLayoutParams().height = size;
            cardView.getLayoutParams().width = size;
            cardView.setRadius((float) (displayWidth / 5.5 / 2.0));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    KeyViewHolder self = KeyViewHolder.this;
                    KeyPadAdapter adapter = KeyPadAdapter.this;
                    // The position is read at click time, so the pressed key is the one the holder
                    // shows now.
                    KeyItem key = adapter.keys.get(self.getAdapterPosition());
                    adapter.onKeyPressed(key.key);
                }
            });
            // ScaleTouchListener returns false, so the click listener above still fires after the
            // press animation.
            itemView.setOnTouchListener(new ScaleTouchListener());
        }
    }
}
