package uri;

import routing.OnSelectLibChangeListener;

public interface UriChain extends OnSelectLibChangeListener {
}
