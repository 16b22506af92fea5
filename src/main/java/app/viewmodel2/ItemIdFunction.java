/*
 * Maps a QuizItem to its itemId parsed as a decimal int. A non-numeric id throws
 * NumberFormatException.
 */
package app.viewmodel2;

import app.json.QuizItem;

import java.util.function.ToIntFunction;

public final class ItemIdFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object o) {
        return Integer.parseInt(((QuizItem) o).itemId);
    }
}
