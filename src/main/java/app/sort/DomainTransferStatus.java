package app.sort;

/** Whether a transfer between two trips is held: no data, held, waiting, or given up. */
public enum DomainTransferStatus {
    NO_DATA, OK, WAIT, ABORTED
}
