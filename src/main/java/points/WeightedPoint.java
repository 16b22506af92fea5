package points;

/** A library point with an id and a weight (RecordComparator kinds 25 and 26). */
public class WeightedPoint {
    public int id;
    public float weight;
}
