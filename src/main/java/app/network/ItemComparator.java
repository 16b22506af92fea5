package app.network;

import app.json.QuizItem;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import time.DateFormatter;

import scoring.ItemScorer;

/**
 * Comparator whose rule is chosen by kind; operand must match it: a String key for 0, a
 * MaterialButtonToggleGroup for 1, an ItemScorer otherwise.
 */
public final class ItemComparator implements Comparator {
	public final int kind;
	public final Object operand;

	public ItemComparator(int kind, Object operand) {
		this.kind = kind;
		this.operand = operand;
	}

	@Override
	public final int compare(Object o, Object o1) {
		switch (this.kind) {
			case 0:
				String prop = (String) operand;
				QuizItem item1 = (QuizItem) o;
				QuizItem item2 = (QuizItem) o1;

				// Items whose value is missing or cannot be parsed sort before all others and
				// compare equal to each other.
				boolean valid1 = isTime(item1, prop);
				boolean valid2 = isTime(item2, prop);
				int result = Boolean.compare(valid1, valid2);

				try {
					// Both values are read as "HH:mm" times in GMT, so only the time of day
					// counts, e.g. "09:05" before "10:00".
					if (valid1 && valid2) {
						result = DateFormatter.parse(item1.value.getText(prop), "HH:mm", "GMT")
								.compareTo(DateFormatter.parse(item2.value.getText(prop), "HH:mm", "GMT"));
					}
				} catch (Exception ignored) {
				}

				return result;

			case 1:
				MaterialButton b1 = (MaterialButton) o;
				MaterialButton b2 = (MaterialButton) o1;
				ViewGroup group = (MaterialButtonToggleGroup) operand;

				// Boolean order puts false before true: unchecked buttons come first, then
				// unpressed before pressed, then by position in the group.
				int result2 = Boolean.valueOf(b1.isChecked()).compareTo(b2.isChecked());

				if (result2 == 0){
					result2 = Boolean.valueOf(b1.isPressed()).compareTo(b2.isPressed());

					if (result2 == 0){
						result2 = Integer.compare(group.indexOfChild(b1), group.indexOfChild(b2));
					}
				}

				return result2;

			default:
				ItemScorer scorer = (ItemScorer) operand;
				// Arguments are swapped so higher scores sort first.
				return scorer.score(o1) - scorer.score(o);
		}
	}

	private static boolean isTime(QuizItem item, String prop) {
		try {
			return DateFormatter.parse(item.value.getText(prop), "HH:mm", "GMT") != null;
		} catch (Exception e) {
			return false;
		}
	}
}
