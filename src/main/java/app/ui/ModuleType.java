/*
 * Three plain constants; valueOf depends on their exact names and ordinal on their order.
 */
package app.ui;

public enum ModuleType {
    Category,
    InfoModule,
    RetailStore
}
