{
 "tutorialNumber": "101",
 "bookName": "一年级上册 人教版",
 "units": [
  "1",
  "2",
  "3",
  "4",
  "5",
  "6"
 ]
}