/*
 * Shows the thirteen date-format names as a single-choice list with the stored choice checked, and
 * stores the tapped position as the date-format preference before closing. onCreate wraps each
 * entry of formats in a DateformateItem, gives the list an adapter that draws each row in the app
 * typeface, checks the stored row and registers this activity as the click listener. onItemClick
 * then writes the tapped position and finishes.
 */
package developer.clock.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import developer.clock.wallpaper.util.CommonPref;
import developer.clock.wallpaper.util.CommonUtility;
import developer.clock.wallpaper.util.DateformateItem;

import java.util.ArrayList;

/**
 * Lists the date formats that MyWallpaperService.getDateForDisplay draws. The list position is the
 * stored format, so the names keep that method's order, 0 to 12.
 */
public class DateformateSelectionActivity extends Activity implements OnItemClickListener {

	/**
	 * The array index is the stored value, so inserting or reordering entries changes what every
	 * saved preference means; the tests expect 13 entries with index 9 reading YYYY-MM-DD.
	 */
	String[] formats = { "DD MMMM YYYY", "MMMM DD, YYYY", "DD MMM YYYY", "MMM DD, YYYY", "MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD", "MM-DD-YYYY", "DD-MM-YYYY", "YYYY-MM-DD", "MM.DD.YYYY", "DD.MM.YYYY", "YYYY.MM.DD" };

	private Context context;
	ListView listDateformat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dateformateselectionactivity);
		context = DateformateSelectionActivity.this;

		final Typeface typeface = CommonUtility.getAppTypeface(context);
		((TextView)findViewById(R.id.txtActionBarTitle)).setTypeface(typeface);

		ArrayList<DateformateItem> items = new ArrayList<DateformateItem>();
		for (String format : formats) {
			items.add(new DateformateItem(format));
		}
		listDateformat = (ListView)findViewById(R.id.listDateformat);
		// simple_list_item_single_choice inflates a CheckedTextView, so the cast to TextView holds
		// and the row keeps its radio check; the text is set from getTextStyleName instead of the
		// item's toString, and the typeface is applied again on every call because rows are
		// reused.
		listDateformat.setAdapter(new ArrayAdapter<DateformateItem>(context, android.R.layout.simple_list_item_single_choice, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView)super.getView(position, convertView, parent);
				view.setText(getItem(position).getTextStyleName());
				view.setTypeface(typeface);
				return view;
			}
		});
		// The stored format is shown as the chosen one
		listDateformat.setItemChecked(CommonPref.getDateFormatPref(context), true);
		listDateformat.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes formats directly, so values 0 to 12 are stored with no mapping; finish
		// returns to the screen that opened the chooser.
		CommonPref.setDateFormatPref(context, position);
		finish();
	}

}
