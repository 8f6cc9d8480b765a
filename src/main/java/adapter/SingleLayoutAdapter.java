package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows all come from one layout. A row view is inflated once and keeps the
 * holder that createViewHolder made for it; bindItem fills the holder with the row's item.
 */
public abstract class SingleLayoutAdapter extends BaseAdapter {
    protected Context context;
    private final int layoutRes;

    /** What a row keeps of its views. */
    public interface ViewHolder {
    }

    public SingleLayoutAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    protected abstract ViewHolder createViewHolder(View convertView, int position);

    protected abstract void bindItem(int position, ViewHolder holder, Object item);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = createViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(position, holder, getItem(position));
        return convertView;
    }
}
