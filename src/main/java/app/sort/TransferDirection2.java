package app.sort;

/** The side of a transfer a trip is on: the feeder arrives, the fetcher departs. */
public enum TransferDirection2 {
    FEEDER, FETCHER
}
