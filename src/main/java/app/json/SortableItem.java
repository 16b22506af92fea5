/*
 * Item with labels, an enabled flag and package ids that orders itself by rank.
 */
package app.json;

public final class SortableItem implements Comparable {
    public int index;
    public int rank;
    public String label;
    public String subtitle;
    public boolean enabled;
    public String packageId;
    public String alternativePackageId;

    @Override
    public final int compareTo(Object paramObject) {
        SortableItem other = (SortableItem) paramObject;
        return (this.rank < other.rank) ? -1 : ((this.rank == other.rank) ? 0 : 1);
    }
}
