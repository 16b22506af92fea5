/*
 * Holds its dependencies only: the constructor packs the stores and mappers into arrays in
 * argument order, so stores[0] is first and mappers[1] is secondMapper.
 */
package mapping;

import clock.TimeSource;

import store.DataStore;

/** A repository over four stores, two mappers and a clock. */
public final class Repository {
    public final DataStore[] stores;
    public final Mapper[] mappers;
    public final TimeSource clock;

    public Repository(DataStore first, DataStore second, DataStore third, DataStore fourth, Mapper firstMapper, Mapper secondMapper, TimeSource clock) {
        this.stores = new DataStore[] {first, second, third, fourth};
        this.mappers = new Mapper[] {firstMapper, secondMapper};
        this.clock = clock;
    }
}
