package app.ui;

/**
 * Form view. The setters fill single fields, showProgress and hideProgress bracket the work, and
 * showError reports a message.
 */
public abstract interface InputView extends MvpView
{
  public abstract void showProgress();

  public abstract void setName(String paramString);

  public abstract void setEmail(String paramString);

  public abstract void setPhone(String paramString);

  public abstract void showError(String paramString);

  public abstract void setBirthday(String paramString);

  public abstract void hideProgress();

  public abstract void setGender(String paramString);

  public abstract void finishInput();

  public abstract void setAddress(String paramString);

  public abstract void setCity(String paramString);

  public abstract void clearInput();

  public abstract void setZipCode(String paramString);
}
