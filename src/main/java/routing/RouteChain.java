package routing;

public interface RouteChain extends OnSelectLibChangeListener {
}
