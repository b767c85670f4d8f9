-- The tables of jwm.event on MariaDB, and the rows it reads from the project and entity modules.
CREATE TABLE IF NOT EXISTS EVENTS (
    ID integer AUTO_INCREMENT PRIMARY KEY,
    TYPE integer,
    REPEATPERIOD integer,
    REPEATCOUNT integer,
    ENABLESIGNUP integer,
    SNAME char(20),
    NAME char(60),
    BGNTIMESTAMP timestamp NULL,
    ENDTIMESTAMP timestamp NULL,
    LOCATION char(60),
    DESCRIPTION char(250),
    OWNERTYPE integer,
    OWNERID integer,
    STATUS integer,
    STATUSDETAILS char(250),
    EVENTGROUPID integer
);

CREATE TABLE IF NOT EXISTS EVENTDATEMAP (
    INSTANCEID integer AUTO_INCREMENT PRIMARY KEY,
    SELECTEDEVENT integer,
    EVENTID integer,
    DATE date
);

CREATE TABLE IF NOT EXISTS EVENTSIGNUP (
    ID integer AUTO_INCREMENT PRIMARY KEY,
    EVENTID integer,
    REFERENCEID integer,
    REFERENCEIDTYPE integer,
    NAME char(60),
    EMAIL char(100),
    ATTENDING integer,
    PAID integer
);

CREATE TABLE IF NOT EXISTS PROJECTMODEL (
    ID integer AUTO_INCREMENT PRIMARY KEY,
    NAME1 char(60)
);

CREATE TABLE IF NOT EXISTS ENTITYGROUP (
    TYPE integer,
    ID integer,
    NAME char(60),
    PRIMARY KEY (TYPE, ID)
);

CREATE TABLE IF NOT EXISTS COUPLEGROUPINFO (
    GROUPTYPE integer,
    GROUPID integer,
    STATUS integer,
    PRIMARY KEY (GROUPTYPE, GROUPID)
);
