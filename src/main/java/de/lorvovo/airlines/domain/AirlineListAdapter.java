/*
 * Shows a list of Airline objects as list rows, each with the airline name followed by its IATA
 * code in parentheses when one is present, and the airline id stored as the label's tag.
 */
package de.lorvovo.airlines.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lorvovo.airlines.AirlinesApplication;
import de.lorvovo.airlines.R;

import java.util.ArrayList;

/**
 * @class AirlineListAdapter.java
 * @package de.lorvovo.airlines.domain
 */
public class AirlineListAdapter extends ArrayAdapter<Airline> {

	/**
	 * member
	 */
	private ArrayList<Airline> list;
	private LayoutInflater mInflater = (LayoutInflater) AirlinesApplication
			.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	/**
	 * @param list
	 */
	public AirlineListAdapter(ArrayList<Airline> list) {
		// Resource id 0 is passed because getView inflates the row layout itself, and row data
		// comes from the held list, not from the superclass storage.
		super(AirlinesApplication.getContext(), 0);
		this.list = list;

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused when given, and listrow is inflated only when there is none.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.listrow, null);
		}
		Airline airline = list.get(position);
		if (airline != null) {
			TextView label = (TextView) v.findViewById(R.id.textName);
			if (label != null) {
				String iata = "";
				// For example, name "Lufthansa" with IATA "LH" gives "Lufthansa (LH)", while a
				// null or empty IATA gives "Lufthansa " with a trailing space.
				if (airline.getIata() != null && airline.getIata().length() > 0) {
					iata = "(" + airline.getIata() + ")";
				}
				label.setText(airline.getName() + " " + iata);
				label.setTag(airline.getId());
			}
		}
		return v;
	}

	@Override
	public int getCount() {
		// The count comes from the held list, so positions passed to getView index that same list.
		return list.size();
	}
}
