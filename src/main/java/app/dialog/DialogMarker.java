package app.dialog;

public interface DialogMarker {
}
