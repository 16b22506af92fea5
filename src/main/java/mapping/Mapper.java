package mapping;

/** A mapper a repository converts with. */
public interface Mapper {
}
