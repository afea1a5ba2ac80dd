/*
 * Maps each JSON type string of a report component to the Component subclass that should hold it.
 */
package com.welreza.reports;

public enum ComponentType {

    BAR_GRAPH("bar_graph", BarGraph.class),
    SCORE_CARD("score_card", ScoreCard.class),
    ACTION("action", Action.class),
    FLOATING_TITLE("floating_title", FloatingTitle.class),
    PHOTO_GRID("photo_grid", PhotoGrid.class),
    TITLE("title", Title.class),
    TEXT_LIST("text_list", TextList.class),
    HEADER("header", ComponentHeader.class),
    FOOTER("footer", Footer.class),
    LINE_GRAPH("line_graph", LineGraph.class),
    ICON_COLLECTION("icon_collection", IconCollection.class),
    TABLE("table", Table.class),
    FACTOID("factoid", Factoid.class),
    FACEPILE("facepile", FacePile.class),
    COLUMN("column", TableColumn.class),
    /**
     * Fallback for unknown strings; its class is null, so callers of getTypeClass must handle that
     * case.
     */
    UNRECOGNIZED("", null);

    private final String mStringType;
    private final Class mClass;

    ComponentType(String stringType, Class clazz) {
        mStringType = stringType;
        mClass = clazz;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive equals: "bar_graph" gives
     * BAR_GRAPH, while "BAR_GRAPH", null or "" all give UNRECOGNIZED.
     */
    public static ComponentType fromString(String stringType){
        for(ComponentType type : values()) {
            if(type.getStringType().equals(stringType)){
                return type;
            }
        }
        return UNRECOGNIZED;
    }

    private String getStringType(){
        return mStringType;
    }

    public Class getTypeClass() {
        return mClass;
    }
}
