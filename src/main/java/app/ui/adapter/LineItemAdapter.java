/*
 * Builds one list row per RoadLine: an exit name plus a northbound and a southbound status pill.
 * For each direction, a color string and a status string decide the row. If either is empty, the
 * pill reads No Exit. If both hold a hyphen, they are split into two labelled pills, with part 0
 * and part 1 each pairing a text with a color; otherwise one pill is shown. Rows are recycled
 * through a view holder, so each branch sets the text color, background and visibility of the
 * views it uses. The northbound block must run first, because the southbound block reads the
 * visibility of the second northbound pill.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.RoadLine;
import ph.pelrelor.app.R;

public class LineItemAdapter extends ArrayAdapter<RoadLine> {
        public Context context;
        /**
         * The same list given to the ArrayAdapter; getView reads each row from it by position.
         */
        public ArrayList<RoadLine> items;

        /* *************************************************
         * Constructor
         * *************************************************/
        public LineItemAdapter(Context context, ArrayList<RoadLine> items) {
            // The layout id passed here is only used by the base class; getView inflates its own
            // rows.
            super(context, R.layout.listview_item, items);
            this.context = context;
            this.items = items;
        }

        /* *************************************************
         * ViewHolder class
         * *************************************************/
        public class ViewHolder {
            /**
             * Views of one row, looked up once when the row is inflated and kept as the row's tag.
             */
            public TextView southboundText;
            public TextView southboundText2;
            public TextView northboundText;
            public TextView northboundText2;
            public TextView southboundLabel;
            public TextView southboundLabel2;
            public TextView northboundLabel;
            public TextView northboundLabel2;
            public TextView exitName;
        }

        /* *************************************************
         * View
         * *************************************************/
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated only when the list has no recycled view to hand back.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.listview_item, parent, false);
                
                holder = new ViewHolder();
                holder.southboundText    = convertView.findViewById(R.id.textview_southbound);
                holder.northboundText    = convertView.findViewById(R.id.textview_northbound);

                holder.southboundLabel    = convertView.findViewById(R.id.textview_label_sb);
                holder.northboundLabel    = convertView.findViewById(R.id.textview_label_nb);

                holder.southboundText2    = convertView.findViewById(R.id.textview_southbound2);
                holder.northboundText2    = convertView.findViewById(R.id.textview_northbound2);

                holder.southboundLabel2 = convertView.findViewById(R.id.textview_label_sb2);
                holder.northboundLabel2 = convertView.findViewById(R.id.textview_label_nb2);

                holder.exitName          = convertView.findViewById(R.id.textview_exit_name);
                convertView.setTag(holder);
            }
            else {
                // A recycled row carries the holder stored by setTag above.
                holder = (ViewHolder) convertView.getTag();
            }

            // set exit name
            holder.exitName.setText(items.get(position).getExitName());
            
            // getNorthboundColor holds the background color or colors, and getInboundStatus holds
            // the text or texts. Both must be non-empty, or the row shows No Exit.
            String northbound   = items.get(position).getNorthboundColor();
            String northbound2  = items.get(position).getInboundStatus();
            // The source name only chooses the northbound label texts, and it must not be null
            // when both northbound values hold a hyphen.
            String source = items.get(position).getName();

            // northbound and direction
            if (!TextUtils.isEmpty(northbound) && !TextUtils.isEmpty(northbound2)) {
                // Reset to white because a recycled row may have been a No Exit row in dark gray.
                holder.northboundText.setTextColor(Color.WHITE);

                // check if has both NB and either on or off-ramp
                if (northbound.contains("-") && northbound2.contains("-")) {

                    holder.northboundLabel.setVisibility(View.VISIBLE);
                    holder.northboundLabel2.setVisibility(View.VISIBLE);
                    holder.northboundText2.setVisibility(View.VISIBLE);

                    // Example: color "#FF0000-#00FF00" and status "Light-Heavy" give a "Light"
                    // pill in red and a "Heavy" pill in green. trim only strips the ends, so
                    // spaces beside the hyphen stay in the parts. Each value needs at least two
                    // parts, and a third part is ignored.
                    String[] nb   = northbound.trim().split("-");
                    String[] nb2  = northbound2.trim().split("-");

                    // One source name gets one pair of label texts, and every other source gets
                    // the second pair.
                    if (source.equals("NAIAX")) {
                        holder.northboundLabel.setText("To Alabang");
                        holder.northboundLabel2.setText("To Makati");
                    } else {
                        holder.northboundLabel.setText("From Alabang Toll Plaza (Elevated)");
                        holder.northboundLabel2.setText("From Alabang");
                    }

                    // Text comes from the status parts and color from the color parts at the same
                    // index; parseColor must accept each part, and the pill background must be a
                    // GradientDrawable for the cast.
                    holder.northboundText.setText(nb2[0]);
                    ((GradientDrawable) holder.northboundText.getBackground()).setColor(Color.parseColor(nb[0]));

                    holder.northboundText2.setText(nb2[1]);
                    ((GradientDrawable) holder.northboundText2.getBackground()).setColor(Color.parseColor(nb[1]));
                } else {

                    // This branch runs when either value lacks "-". The whole of getNorthboundColor
                    // is then parsed as one color, so a hyphenated color list here throws.
                    holder.northboundText.setText(items.get(position).getInboundStatus());
                    ((GradientDrawable) holder.northboundText.getBackground()).setColor(Color.parseColor(northbound));

                    // Hiding the labels and the second pill makes a recycled split row show a
                    // single pill.
                    holder.northboundLabel.setVisibility(View.GONE);
                    holder.northboundLabel2.setVisibility(View.GONE);
                    holder.northboundText2.setVisibility(View.GONE);
                }

            } else {

                // no northbound data
                holder.northboundText.setText("No Exit");
                // Dark text on a transparent background marks a direction with no data.
                holder.northboundText.setTextColor(Color.DKGRAY);
                ((GradientDrawable) holder.northboundText.getBackground()).setColor(Color.TRANSPARENT);

                holder.northboundText2.setVisibility(View.GONE);
                holder.northboundLabel.setVisibility(View.GONE);
                holder.northboundLabel2.setVisibility(View.GONE);
            }

            ///  ------  southbound and direction  ------
            String southbound   = items.get(position).getSouthboundColor();
            // Same contract as northbound: getSouthboundColor holds the color or colors,
            // and getOutboundStatus holds the text or texts.
            String southbound2  = items.get(position).getOutboundStatus();

            // Southbound follows the same rules, but its labels do not depend on the source name.
            if (!TextUtils.isEmpty(southbound) && !TextUtils.isEmpty(southbound2)) {
                holder.southboundText.setTextColor(Color.WHITE);

                // check if has both SB and either on or off-ramp
                if (southbound.contains("-") && southbound2.contains("-")) {

                    // A northbound second pill that the block above hid keeps its space; one
                    // that it shows stays shown.
                    if (holder.northboundText2.getVisibility() != View.VISIBLE) {
                        holder.northboundText2.setVisibility(View.INVISIBLE);
                        holder.northboundLabel2.setVisibility(View.INVISIBLE);
                    }

                    holder.southboundLabel.setVisibility(View.VISIBLE);
                    holder.southboundLabel2.setVisibility(View.VISIBLE);
                    // Southbound labels get the same two texts for every source.
                    holder.southboundLabel.setText("From Alabang");
                    holder.southboundLabel2.setText("From Makati");
                    holder.southboundText2.setVisibility(View.VISIBLE);

                    // Despite the nb names, these hold the southbound color and status parts.
                    String[] nb  = southbound.trim().split("-");
                    String[] nb2 = southbound2.trim().split("-");

                    holder.southboundText.setText(nb2[0]);
                    ((GradientDrawable) holder.southboundText.getBackground()).setColor(Color.parseColor(nb[0]));

                    holder.southboundText2.setText(nb2[1]);
                    ((GradientDrawable) holder.southboundText2.getBackground()).setColor(Color.parseColor(nb[1]));
                } else {

                    holder.southboundText.setText(items.get(position).getOutboundStatus());
                    ((GradientDrawable) holder.southboundText.getBackground()).setColor(Color.parseColor(southbound));

                    // The second northbound pill keeps whatever visibility the northbound block
                    // gave it.
                    holder.southboundLabel.setVisibility(View.GONE);
                    holder.southboundLabel2.setVisibility(View.GONE);
                    holder.southboundText2.setVisibility(View.GONE);
                }

            } else {

                // no southbound data
                holder.southboundText.setText("No Exit");
                holder.southboundText.setTextColor(Color.DKGRAY);
                ((GradientDrawable) holder.southboundText.getBackground()).setColor(Color.TRANSPARENT);

                // Hiding the second pill and the labels clears anything a recycled split row left
                // behind.
                holder.southboundText2.setVisibility(View.GONE);
                holder.southboundLabel.setVisibility(View.GONE);
                holder.southboundLabel2.setVisibility(View.GONE);
            }
            
            // The same view is returned whether it is new or recycled, now filled for this
            // position.
            return convertView;
        }
    }
