package developer.clock.wallpaper.util;

/**
 * Holds one mutable label string, set through the constructor or setter and returned unchanged by
 * the getter.
 */
public class DateformateItem {
	
	String textStyleName;

	public DateformateItem(String textStyleName) {
		super();
		this.textStyleName = textStyleName;
	}

	public String getTextStyleName() {
		return textStyleName;
	}

	public void setTextStyleName(String textStyleName) {
		this.textStyleName = textStyleName;
	}

}
