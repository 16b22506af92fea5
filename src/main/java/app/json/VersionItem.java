/*
 * LocalizedText subtype that QuizItem.fromJson builds for version-type items.
 */
package app.json;

public final class VersionItem extends LocalizedText {
	public String versionCode;
	public boolean forceUpdate;
	public int currentVersion;

	public VersionItem() {
		super();
	}
}
