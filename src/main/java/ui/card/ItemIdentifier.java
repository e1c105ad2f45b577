package ui.card;

import java.util.UUID;

/**
 * Identifies one item shown in a card, such as a stored photo: its id and its name (for a photo,
 * the file path).
 */
public class ItemIdentifier {
    private final UUID id;
    private final String name;

    public ItemIdentifier(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
