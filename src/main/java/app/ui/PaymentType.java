/*
 * Lists three payment choices; their ordinals follow the declared order, from 0 to 2.
 */
package app.ui;

public enum PaymentType {
    CreditCardOnce,
    CreditCardInstallment,
    Shop
}
