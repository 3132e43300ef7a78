/*
 * Keeps a reference to the label TextView inside one RecyclerView row, looked up once when the
 * holder is built.
 */
package app.session.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources4.ViewIds;

public class LabelViewHolder extends RecyclerView.ViewHolder {
  public final TextView textView;

  public LabelViewHolder(View itemView) {
    super(itemView);

    // findViewById returns null if the row layout lacks this id.
    this.textView = itemView.findViewById(ViewIds.labelText);
  }

  public TextView getTextView() {
    return textView;
  }
}
