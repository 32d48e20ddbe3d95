package app.ui;

final class ForwardingRunnable
implements Runnable {
    private BeaconScanCoordinator owner;

    ForwardingRunnable(BeaconScanCoordinator beaconScanCoordinator) {
        this.owner = beaconScanCoordinator;
    }

    /**
     * Holds the coordinator strongly, so a queued instance keeps it reachable until run.
     */
    public final void run() {
        BeaconScanCoordinator.access$5700(this.owner);
    }
}
