package app.ui;

/**
 * Pay types of a sale page (SalePageData.PayTypeDefList), matched by name.
 */
public enum PaymentType2 {
    CreditCardOnce,
    CreditCardInstallment,
    Family
}
