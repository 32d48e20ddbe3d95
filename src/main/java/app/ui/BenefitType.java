/*
 * Declares five benefit kinds as plain enum constants, with no fields or methods of their own.
 */
package app.ui;

public enum BenefitType {
    Promotion,
    FreeFee,
    StoreDelivery,
    LowTemperature,
    ZeroInstallmentRate
}
