/*
 * Checks the XML that EventModelList builds for an owner's events: one event element per event
 * inside an events element, with the earliest start first. The view's flags choose between date
 * and date-time attributes, and turning off the owner filter gives an empty events element. The
 * xml helper serialises a single element so that whole strings can be compared. The last step
 * loads a project model by its id.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import jwm.db.DBData;
import jwm.event.model.EventDataAccessCtrl;
import jwm.event.model.EventModel;
import jwm.event.model.EventModelList;

class EventModelListTest {

    /**
     * Leaves out the XML declaration, so the result is only the element's markup.
     */
    private static String xml(Element element) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(element), new StreamResult(out));
        return out.toString();
    }

    @Test
    void ownersEventsAsXml() throws Exception {
        DBData dbData = TestDatabase.cleanDbData();
        new Event(dbData, form("name", "Ceremony", "location", "Church", "description", "Vows", "ownerType", "3", "ownerID", "7",
                "bgnTimeStamp", "2026-12-05 15:00:00", "endTimeStamp", "2026-12-05 16:00:00")).createRecord("EVENTS");
        new Event(dbData, form("name", "Rehearsal", "location", "Hall", "ownerType", "3", "ownerID", "7",
                "bgnTimeStamp", "2026-12-04 18:00:00", "endTimeStamp", "2026-12-04 19:30:00")).createRecord("EVENTS");
        // This event belongs to owner 8, so the owner 7 lists below leave it out.
        new Event(dbData, form("name", "Other", "ownerType", "3", "ownerID", "8")).createRecord("EVENTS");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

        EventDataAccessCtrl view = new EventDataAccessCtrl();
        view.inclByOwner = true;
        view.inclDate = true;
        // Rehearsal comes first because it starts a day earlier, although it was saved second, and
        // its missing description shows as an empty attribute.
        assertEquals("<events>"
                + "<event bgnDate=\"2026-12-04\" description=\"\" endDate=\"2026-12-04\" location=\"Hall\" name=\"Rehearsal\" rowClass=\"row1\"/>"
                + "<event bgnDate=\"2026-12-05\" description=\"Vows\" endDate=\"2026-12-05\" location=\"Church\" name=\"Ceremony\" rowClass=\"row0\"/>"
                + "</events>", xml(new EventModelList(dbData, doc, view, 3, 7).getElement()));

        view.inclDate = false;
        view.inclDateTime = true;
        // Date-times are written with dashes and dots, as in "2026-12-04-18.00.00".
        assertTrue(xml(new EventModelList(dbData, doc, view, 3, 7).getElement()).startsWith("<events><event bgnDateTime=\"2026-12-04-18.00.00\""
                + " description=\"\" endDateTime=\"2026-12-04-19.30.00\" location=\"Hall\" name=\"Rehearsal\" rowClass=\"row1\"/>"));

        view.inclByOwner = false;
        // With inclByOwner off the list is empty, even though the owner's events exist.
        assertEquals("<events/>", xml(new EventModelList(dbData, doc, view, 3, 7).getElement()));

        // The row is inserted with SQL because it is only read back here.
        TestDatabase.execute("INSERT INTO PROJECTMODEL (ID, NAME1) VALUES (12, 'Wedding')");
        assertEquals(12, ((EventModel) new EventModelList(dbData, 12).getRecordList()[0]).getId());
    }
}
