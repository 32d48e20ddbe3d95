/*
 * Declares a fixed set of content-kind constants named by short codes, with no fields or behavior.
 */
package app.ui;

/**
 * Kind enum
 *
 */
public enum ContentKind {

    b,

    a,

    n,

    p,

    q,

    o,

    s,

    m,

    c,

    loc,

    pon,

    pnl,

    art,

    vid,

    alb,

    tod,

    inv,

    epn,

    mep,

    epl,

    hsr,

    hsd,

    srh,

    atl,

    vdl,
    abl,

    pmd
}
