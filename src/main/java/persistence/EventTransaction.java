package persistence;

/** Data transport: work run inside one database transaction; apply gets the database. */
public interface EventTransaction {
    Object apply(Object database);
}
