package com.fenbetia;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Remembers the last category of each source and reports when the category of a source
 * changes to one of the enabled types.
 */
public class ReceiverStateTracker implements CollectionFilter {
    private final Set<Category> enabledTypes;
    private final Map<Source, Category> lastStates = new HashMap<Source, Category>();
    private static final Logger log = Logger.getLogger(ReceiverStateTracker.class);

    /**
     * Create a {@link ReceiverStateTracker} that considers all wireless receiver types.
     */
    public ReceiverStateTracker() {
        this(EnumSet.allOf(Category.class));
    }

    /**
     * Create a {@link ReceiverStateTracker} that considers a specified subset of wireless receiver
     * types.
     *
     * @param enabledTypes the set of types of wireless receiver type that will be considered
     */
    public ReceiverStateTracker(final EnumSet<Category> enabledTypes) {
        if (enabledTypes == null) {
            throw new IllegalArgumentException("".intern());
        }
        this.enabledTypes = enabledTypes;
        log.log("".intern() + enabledTypes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean filter(final Collection<Source> sources) {
        boolean changed = false;
        if (sources != null) {
            final boolean loggable = log.isDebugEnabled();
            for (final Source source: sources) {
                final Category category = source.getCategory();
                if (enabledTypes.contains(category) && category != lastStates.get(source)) {
                    changed = true;
                    if (loggable) {
                        log.log("".intern() + source);
                    }
                }
                lastStates.put(source, category);
            }
        } else {
            lastStates.clear();
        }
        return changed;
    }
}
