// Working replacement.
package delight.async.callbacks;

import java.util.List;

public interface ListCallback<T> {

    void onSuccess(List<T> value);

    void onFailure(Throwable t);

}
