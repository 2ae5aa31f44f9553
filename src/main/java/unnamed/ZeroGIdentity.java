package unnamed;

/** Names one install of a product in the registry: its UUID and its install location. */
public class ZeroGIdentity {
    private String id;
    private String location;

    public ZeroGIdentity(String id, String location) {
        this.id = id;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Equality and hash both follow toString. For example, id abc with location /opt/app gives
     * abc@/opt/app.
     */
    public boolean equals(Object other) {
        return other instanceof ZeroGIdentity && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return id + "@" + location;
    }
}
