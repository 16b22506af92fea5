/*
 * Shared holder for a list of tones, with a static slot for one instance.
 */
package app.network;

import app.model.ObservableModel;

import java.util.ArrayList;

public final class RbtSession extends ObservableModel {
	public static RbtSession sharedInstance = null;

	public ArrayList tones;

	public RbtSession(int kind, boolean flag) {
		super(kind, flag);
	}
}
